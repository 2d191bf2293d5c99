/*
 * Builds the settings screen from the preferences XML and routes clicks on eight keyed preferences
 * through one handler, which opens sharing, other apps, feedback, premium, theme, language, policy
 * or backup screens. Theme choice and Drive backup read the host's premium flag at click time;
 * backup opens only for premium users and otherwise shows a message and the premium screen. The
 * fragment listens to shared preference changes from onCreatePreferences until onDestroy and asks
 * for notification permission when silent mode is switched on. It also resets the language summary
 * on each resume.
 */
package app.fragments

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dialog.ThemeChooserDialog
import app.locale.LanguageManager
import app.utils.IntentUtils
import app.utils.NotificationHelper
import com.norvelio.meditationapp.R
import com.norvelio.meditationapp.activities.BaseActivity
import com.norvelio.meditationapp.activities.ActivityPremium
import com.norvelio.meditationapp.backup.BackupDriveActivity

/**
 * Settings screen built from the preferences XML.
 */
class SettingsFragment() : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Evaluated once on first access and cached, so later premium changes are not seen. The cast
     * fails if the host is not an BaseActivity.
     */
    private val premiumLazy by lazy { (this.requireActivity() as BaseActivity).isPremium }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        // A key missing from the XML returns null and is skipped; each key set here needs a case
        // in onPreferenceClick, or its click falls through to false.
        findPreference<Preference>("pref_share")?.setOnPreferenceClickListener(this)
        findPreference<Preference>("pref_other_apps")?.setOnPreferenceClickListener(this)
        findPreference<Preference>("pref_send_feedback")?.setOnPreferenceClickListener(this)
        findPreference<Preference>("remove_ads")?.setOnPreferenceClickListener(this)
        findPreference<Preference>("pref_theme")?.setOnPreferenceClickListener(this)
        findPreference<Preference>("pref_key_language_change")?.setOnPreferenceClickListener(this)
        findPreference<Preference>("key_drive_backup")?.setOnPreferenceClickListener(this)
        findPreference<Preference>("pref_policy")?.setOnPreferenceClickListener(this)

        // Registered here and removed in onDestroy.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        updateLanguagePref()
    }

    private fun updateLanguagePref() {
        // The provider rebuilds the summary each time it is shown, reading the current language
        // name.
        findPreference<Preference>("pref_key_language_change")?.setSummaryProvider(
            Preference.SummaryProvider<Preference> { preference: Preference -> languageSummary(preference) })
    }

    /**
     * The preference argument is ignored; the text comes only from LanguageManager.
     */
    private fun languageSummary(preference: Preference): CharSequence {
        return LanguageManager.currentLanguageName()
    }

    /**
     * Returning true marks the click as handled; unknown keys return false and get default
     * handling.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            "pref_share" -> {
                IntentUtils.shareApp(activity)
                return true
            }
            "pref_other_apps" -> {
                IntentUtils.openOtherApps(activity)
                return true
            }
            "pref_send_feedback" -> {
                // Casts the context to Activity, so the host must be one.
                IntentUtils.sendFeedback(
                    requireContext() as Activity,
                    requireContext().resources.getString(R.string.app_name)
                )
                return true
            }
            "remove_ads" -> {
                startActivity(Intent(activity, ActivityPremium::class.java))
                // Applies the slide animation to the premium screen just started.
                this.requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                return true
            }
            "pref_theme" -> {
                // Premium is read fresh on each click, unlike premiumLazy; the context must be a
                // BaseActivity.
                val premium = (requireContext() as BaseActivity).isPremium
                val themeChooserDialog = ThemeChooserDialog(requireContext(), premium)
                themeChooserDialog.showDialog()
                return true
            }
            "pref_key_language_change" -> {
                LanguageManager.showLanguagePicker(requireContext())
                return (true)
            }

            "pref_policy" -> {
                // The link is stored Base64-encoded and decoded to text before it is parsed into a
                // URI for a view intent.
                val string = "aHR0cHM6Ly90Lm1lL2FsZXhzdHJhbm5pa2xpdGU="
                val b = Base64.decode(string, Base64.DEFAULT)
                val value = String(b)
                val uri = Uri.parse(value);
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                return true
            }

            "key_drive_backup" -> {
                // The host must be a BaseActivity; a null or other host makes this cast throw.
                val premiumActivity = activity as BaseActivity
                val isPremium = premiumActivity.isPremium
                if (isPremium) {
                    startActivity(Intent(activity, BackupDriveActivity::class.java))
                } else {
                    Toast.makeText(
                        requireContext(),
                        requireContext().resources.getString(R.string.premium_premiumOnly_msg),
                        Toast.LENGTH_SHORT
                    ).show()
                    startActivity(Intent(activity, ActivityPremium::class.java))
                }
                return true
            }
            else -> {

            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreatePreferences.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Setting the provider again makes the summary show a language picked while the screen was
        // away.
        updateLanguagePref()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Acts only when silent mode is turned on; turning it off or changing other keys does
        // nothing, and permission is requested only if not yet granted.
        if (key == "isSilentMode" && sharedPreferences.getBoolean("isSilentMode", false)) {
            val context = requireContext()
            val hasPermission = NotificationHelper.hasPermission(context)
            if (!hasPermission) {
                // Requesting permission needs the host to be an AppCompatActivity.
                val activity = requireActivity() as AppCompatActivity
                NotificationHelper.requestPermission(activity)
            }
        }
    }
}
