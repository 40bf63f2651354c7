/*
 * Holder class whose only field, pageName, is read-only and set at construction.
 */
package net.torrilor.msedu.features.other

class OtherEntity  {
    val pageName:String = ""
}
