/*
 * Bundles an event, its type code and key-values for Observable mapping.
 */
package com.bralato.social.tb.events

class TbEventObjectWrapper(var tbEventObject: TbEventObject, var eventType: Int, var keyValues: Map<String, *>)
