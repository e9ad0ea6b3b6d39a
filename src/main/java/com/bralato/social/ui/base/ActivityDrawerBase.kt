package com.bralato.social.ui.base

/**
 * Class for activities with a navigation drawer.
 */
class ActivityDrawerBase : ActivityBase()
