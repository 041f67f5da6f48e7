package jp.selrerex.android.renew.core.base;

/**
 * Empty type injected into the base screens.
 */
public class DumpToIgnoreCompiledError {}
