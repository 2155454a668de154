package app.dispatch

import java.util.logging.Logger

/**
 * The "app loaded" callback DrugRepository.getMainData calls once the forms are stored and the
 * remaining loads start; kind 14 is the splash screen's, which only logs it (its progress comes
 * through handleStepProgress).
 */
class StepCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        Logger.getLogger("SplashScreenActivity").fine("isAppLoaded")
    }
}
