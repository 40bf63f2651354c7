/*
 * Mutable holder for three display names, each preset to a default string.
 */
package net.torrilor.msedu.features.other

class OtherFragmentModel {
    var na1:String = "第1个名字"
    var na12:String = "第2个名字"
    var na13:String = "第3个名字"
}
