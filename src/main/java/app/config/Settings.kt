package app.config

import androidx.lifecycle.I_2

/**
 * The screens' shared settings state: the screens observe it; enabled is set on start and
 * notificationEnabled is cleared when the notification dialog is dismissed.
 */
class Settings : I_2<Boolean>() {
    @JvmField var enabled: Boolean = false
    @JvmField var notificationEnabled: Boolean = true
}
