/*
 * Stand-in for AppIntro's com.github.appintro.AppIntroPageTransformerType (AppIntro is not served
 * by any registry): only the Zoom kind, the one the app uses.
 */
package com.github.appintro

sealed class AppIntroPageTransformerType {
    object Zoom : AppIntroPageTransformerType()
}
