/*
 * Holds one row's title, numeric id and drawable resource id.
 */
package ixvotra.tabark1.TABARK

data class data(var name:String, var id:Int,var image:Int)
