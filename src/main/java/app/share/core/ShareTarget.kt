/*
 * Declares an empty marker interface with no members for share types.
 */
package app.share.core

interface ShareTarget
