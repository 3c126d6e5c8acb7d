package com.jalvono.sourcing.util;

/** The sourcing server's callbacks for the admin server (registered at start-up; none is called yet). */
public class SourcingLibrary
{
}
