/*
 * Returns the label at a reaction's position in the given text array.
 */
package com.garrivik.milestone.views.custom.comments

internal class ReactionTextProvider(private val texts: Array<CharSequence>) : (Int) -> CharSequence {
    override fun invoke(position: Int): CharSequence {
        return texts[position]
    }
}
