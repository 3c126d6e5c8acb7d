package com.jalvono.ui.web.action;

/** The messages of the errors an action reports. */
public class ActionErrors extends java.util.ArrayList
{
}
