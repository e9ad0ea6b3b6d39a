/*
 * Declares an empty object with no members.
 */
package com.bralato.social.components.notification.push

object PushNotificationHelper
