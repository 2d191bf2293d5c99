/*
 * Lists the app's languages in a single-choice dialog; picking one stores it through LocaleHelper
 * and recreates the activity.
 */
package app.locale

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.helpers.LocaleHelper
import java.util.Locale

/**
 * The app's language. LocaleHelper keeps the choice and applies it; the picker offers the
 * languages the app has strings for.
 */
object LanguageManager {

    /** Language codes of the values folders that hold the app's strings (values: English). */
    private val languages = arrayOf("en")

    /** The locale LocaleHelper applied last, or the device's. */
    @JvmStatic
    fun getLocale(): Locale = Locale.getDefault()

    fun currentLanguageName(): CharSequence = displayName(getLocale())

    /**
     * Title-cases the first letter by the locale's own rules, since some languages write their
     * names in lowercase: français becomes Français.
     */
    private fun displayName(locale: Locale): String =
        locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }

    fun showLanguagePicker(context: Context) {
        // Built from the languages array, so its indices match which in the click handler.
        val names = languages.map { displayName(Locale(it)) }.toTypedArray()
        // If the stored language is not in the array, indexOf gives -1 and no item starts checked.
        AlertDialog.Builder(context)
            .setTitle(R.string.prefs_language)
            .setSingleChoiceItems(names, languages.indexOf(LocaleHelper.getLanguage(context))) { dialog, which ->
                LocaleHelper.setLocale(context, languages[which])
                dialog.dismiss()
                // The screen is built again in the chosen language.
                (context as? Activity)?.recreate()
            }
            .show()
    }
}
