/*
 * Circle record whose string form is just CircleName, not all three fields.
 */
package com.garnonor.pojo

data class CirclePojo(var CircleID: String, var CircleName: String, var CircleCode: String) {
    override fun toString(): String {
        return CircleName
    }
}
