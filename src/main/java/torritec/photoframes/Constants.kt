/*
 * Shared string keys, paths and resources for the app. The JSON paths both sit under one app
 * folder. The string constants are keys for ad parameter maps; ApplicationConfig looks up APP_ID
 * in the admob map. fontsArray lists font resource ids.
 */
package torritec.photoframes

class Constants {
    companion object {
        const val PHOTO_FRAMES_JSON_PATH = "/apps/photoframes/photoframes.json"
        const val ADMOB_JSON_PATH = "/apps/photoframes/android_ads.json"

        /**
         * Values here are map keys, so they have to equal the keys in the ad data character for
         * character.
         */
        const val APP_ID = "appId"
        const val SHOW_SPLASH_INTERSTITIAL = "showSplashInterstitial"
        const val SPLASH_INTERSTITIAL_ID = "splashInterstitialId"
        const val SHOW_ASSEMBLY_INTERSTITIAL = "showAssemblyInterstitial"
        const val ASSEMBLY_INTERSTITIAL_ID = "assemblyInterstitialId"
        /**
         * Both RESULT constants hold the filter key strings, so a lookup by either one reads the
         * filter entries.
         */
        const val SHOW_RESULT_INTERSTITIAL = "showFilterInterstitial"
        const val RESULT_INTERSTITIAL_ID = "filterInterstitialId"
        const val TEXT_BANNER_ID = "textBannerId"
        const val STICKERS_BANNER_ID = "stickersBannerId"
        const val FRAMES_BANNER_ID = "framesBannerId"
        const val RESULTS_BANNER_ID = "resultsBannerId"
        const val ASSEMBLY_BANNER_ID = "assemblyBannerId"
        const val FILTERS_BANNER_ID = "filtersBannerId"
        const val MAIN_BANNER_ID = "mainBannerId"

        const val AUTOPROMO_DIALOG_COUNT = 2

        /**
         * Font resource ids addressed by position, so reordering or inserting entries changes
         * which font each index yields.
         */
        val fontsArray = intArrayOf(
                R.font.blkchcry,
                R.font.brokenglass,
                R.font.bromine,
                R.font.calligraserif,
                R.font.cruft,
                R.font.goldplated,
                R.font.graffitipaintbrush,
                R.font.handdrawnshapes,
                R.font.leafystencil,
                R.font.pointfree,
                R.font.printedcircuitboard,
                R.font.printedcircuitboarditalic,
                R.font.sillyset,
                R.font.sketchbones,
                R.font.thejewishbitmap,
                R.font.topeka,
                R.font.viafont
        )
    }
}
