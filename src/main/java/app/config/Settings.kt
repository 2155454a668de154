package app.config

import androidx.lifecycle.MutableLiveData

/**
 * The screens' shared settings state: the screens observe it; enabled is set on start and
 * notificationEnabled is cleared when the notification dialog is dismissed.
 */
class Settings : MutableLiveData<Boolean>() {
    @JvmField var enabled: Boolean = false
    @JvmField var notificationEnabled: Boolean = true
}
