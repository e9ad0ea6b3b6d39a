package com.bralato.social.others.inapp.update

object Constants {

    /**
     * FLEXIBLE downloads in the background and installs on completeUpdate; IMMEDIATE runs Play's
     * full-screen update flow.
     */
    enum class UpdateMode {
        FLEXIBLE,
        IMMEDIATE
    }
}
