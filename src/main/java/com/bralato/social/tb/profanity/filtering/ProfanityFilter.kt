/*
 * Declares an empty class with no members or behaviour.
 */
package com.bralato.social.tb.profanity.filtering

class ProfanityFilter {

}
