package com.ixreren.helpers;

/**
 * Element type of the profile screens' unused "flowers" list; nothing reads or fills it.
 */
public class Flowers {
}
