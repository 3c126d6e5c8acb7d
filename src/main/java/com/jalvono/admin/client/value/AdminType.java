package com.jalvono.admin.client.value;

/** Marks the services and values that work on admin-defined object types. */
public interface AdminType
{
}
