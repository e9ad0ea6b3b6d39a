/*
 * Holds one opinion with its scalar fields and optional nested topic, language and user, and is
 * Serializable so the whole object can be passed along. The companion's diffCallback lets a
 * DiffUtil-driven list match rows by id and then redraw a row only when its data differs.
 */
package com.bralato.social.components.api.params.opinion

import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.params.user.ParamUser
import java.io.Serializable

data class ParamOpinion(
    var id: String,
    var tId: String,
    var uId: String,
    var lc: String,
    var txt: String,
    var ts: Long,
    var vScore: Int?,
    var cc: Int,
    var status: Int,
    var color: String?,
    var topic: ParamTopic?,
    var language: ParamLanguage?,
    var user: ParamUser?
): Serializable {
    companion object {
        var diffCallback: DiffUtil.ItemCallback<ParamOpinion> = object : DiffUtil.ItemCallback<ParamOpinion>() {
            override fun areItemsTheSame(oldItem: ParamOpinion, newItem: ParamOpinion): Boolean {
                // Identity is the id alone, so an edited opinion keeping its id counts as the same
                // row and moves on to the content check.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ParamOpinion, newItem: ParamOpinion): Boolean {
                // Data class equality compares every constructor property, the nested objects
                // included through their own equals.
                return oldItem == newItem
            }
        }
    }
}
