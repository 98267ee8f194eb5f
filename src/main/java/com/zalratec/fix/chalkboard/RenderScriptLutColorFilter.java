package com.zalratec.fix.chalkboard;

/**
 * Parameter type of AdapterFilterList's two-argument constructor, which does not use it.
 */
public class RenderScriptLutColorFilter {
}
