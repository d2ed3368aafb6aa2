/*
 * Persists whether the user agreed as the boolean "agreement_status" in the "app_config"
 * preference store, false when unset.
 */
package app.agreement

import app.preferences.PreferenceStore

/**
 * 用户协议是否同意
 */
object AgreementStore {
    fun setAgreementStatus(def: Boolean){
        PreferenceStore.getInstance("app_config").put("agreement_status", def)
    }

    fun getAgreementStatus(): Boolean {
        return PreferenceStore.getInstance("app_config").getBoolean("agreement_status", false)
    }
}
