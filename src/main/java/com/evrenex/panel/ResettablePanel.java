package com.evrenex.panel;

/**
 * A panel of EffectPanel that handles a back press itself, while it is still shown, before
 * EffectPanel hides it.
 */
interface ResettablePanel {
}
