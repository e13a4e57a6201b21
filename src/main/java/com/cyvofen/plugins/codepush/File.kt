package com.cyvofen.plugins.codepush

/**
 * Adds a slash only when missing, so "a" and "a/" both give "a/".
 */
fun String.dir() = if (!endsWith("/")) "$this/" else this
