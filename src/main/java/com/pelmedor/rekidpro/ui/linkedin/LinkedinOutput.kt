/*
 * Immutable LinkedIn profile fields, all non-null strings, with generated equality, hashCode and
 * copy.
 */
package com.pelmedor.rekidpro.ui.linkedin

data class LinkedinOutput(val emailAddress: String,
                          val firstName: String,
                          val id: String,
                          val lastName: String,
                          val pictureUrl: String)
