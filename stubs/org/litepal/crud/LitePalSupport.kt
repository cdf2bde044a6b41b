/*
 * Stand-in for LitePal's LitePalSupport (org.litepal), which no registry here serves: the base
 * class of the mapped entities. Only what this app calls is here; see org.litepal.LitePal.
 */
package org.litepal.crud

open class LitePalSupport
