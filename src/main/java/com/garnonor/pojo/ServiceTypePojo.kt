/*
 * Mutable service type pair whose printed form is only its name.
 */
package com.garnonor.pojo

data class ServiceTypePojo(var ServiceTypeID: String,
                      var ServiceTypeName: String) {
    override fun toString(): String {
        return ServiceTypeName
    }
}
