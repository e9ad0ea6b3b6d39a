/*
 * Describes a channel topic with its avatar, language, colour, weight and voice channels, and
 * gives RecyclerView adapters a DiffUtil callback that matches topics by id.
 */
package com.bralato.social.components.api.params.topic

import androidx.recyclerview.widget.DiffUtil
import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import java.io.Serializable

/**
 * 频道主题实体
 */
data class ParamTopic(
    var id: String,
    var name: String,
    //频道主题
    var label: String,
    // 频道头像
    var avatarUrl: String?,
    // 频道头像占位图
    var avatarRes: Int?,
    // 频道地区
    var language: ParamLanguage?,
    // 频道颜色
    var color: String?,
    var roomUserCount: Int,
    // 主题启用状态
    var status: Int,
    // 频道名称权重
    var score: Double,
    // 频道主题下的语音频道
    var channels: List<ParamVoiceChannel>
) : Serializable {

    companion object {
        var diffCallback: DiffUtil.ItemCallback<ParamTopic> =
            object : DiffUtil.ItemCallback<ParamTopic>() {
                override fun areItemsTheSame(oldItem: ParamTopic, newItem: ParamTopic): Boolean {
                    // Topics sharing an id count as one item, so a renamed topic shows as a
                    // content change.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: ParamTopic, newItem: ParamTopic): Boolean {
                    // Data-class equality also compares the nested language and the channels list
                    // element by element, so a change inside either causes a rebind.
                    return oldItem == newItem
                }
            }
    }
}
