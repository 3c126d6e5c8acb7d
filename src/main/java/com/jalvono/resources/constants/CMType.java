package com.jalvono.resources.constants;

/** Marks the services of the object types of the product data. */
public interface CMType
{
}
