/*
 * Holds one comment Child with two positions, bigP and smallP, passed along together.
 */
package net.torrilor.msedu.features.columnread

class ColumnCommentAddModel(
        var mChild: ColumnCommentResponse.Child?,
        var bigP: Int,
        var smallP: Int
)
