/*
 * Publishes the provider's Context as the global appContext, which the application getter in
 * ApplicationContext.kt later unwraps with !!. Android creates a registered provider while the
 * process starts, so the value is in place before most app code runs.
 */
package ru.mimeren.pro

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class AppContextProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val anApp = context
        // Refuse a context that would keep short-lived objects alive
        if (anApp != null)
            // With a non-null context, an Activity, a Service or a wrapper around either fails
            // here with IllegalArgumentException. A null context skips the check and is stored as
            // null, so application would then throw on first use.
            require(!context!!.canLeakMemory()) { "The passed Context(${this}) would leak memory!" }
        appContext = anApp
        // Returning true tells Android the provider loaded.
        return true
    }
    override fun insert(uri: Uri, values: ContentValues?): Uri? {throw Exception("unimplemented")}
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {throw Exception("unimplemented")}
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {throw Exception("unimplemented")}
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {throw Exception("unimplemented")}
    override fun getType(uri: Uri): String? {throw Exception("unimplemented")}
}
