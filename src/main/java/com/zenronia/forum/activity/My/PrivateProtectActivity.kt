/*
 * Builds a privacy settings screen from locally stored boolean flags and the app's runtime
 * permission states. Each toggle reads its starting state from the default MMKV store and writes
 * the new value back as soon as it changes, so nothing needs saving on exit. The recommendation
 * toggle also shows or hides the location-recommendation row and its divider. A RecyclerView lists
 * five permissions, each showing whether it is granted and opening the system settings page when
 * tapped.
 */
package com.zenronia.forum.activity.My

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.permission.PermissionSettingHelper
import com.qianfanyun.base.BaseView
import com.qianfanyun.qfui.recycleview.divider.SimpleDivider
import com.tencent.mmkv.MMKV
import com.zenronia.forum.R
import com.zenronia.forum.base.BaseActivity
import com.zenronia.forum.databinding.ActivityPrivateProtectBinding
import com.zenronia.forum.entity.my.PrivatePermissionEntity

class PrivateProtectActivity : BaseActivity() {

    private val binding: ActivityPrivateProtectBinding by binding()

    /**
     * Empty override: this activity makes no theme changes of its own here.
     */
    override fun setAppTheme() {
    }

    /**
     * Each init step wires a separate group of views, so their relative order does not affect the
     * result.
     */
    override fun init(savedInstanceState: Bundle?) {
        setSlideBack()
        binding.ivLeft.setOnClickListener {
            finish()
        }
        initPersonInfoGuide()
        initPersonalizedCtr()
        initSearchHistoryCtr()
        initPermissionGroup()
    }

    private fun initPersonInfoGuide() {
        binding.rlPersonInfoGuide.setOnClickListener {
            startActivity(Intent(this, PersonInfoGuideActivity::class.java))
        }
    }

    private fun initPersonalizedCtr() {
        binding.also {
            // A missing key defaults to true, so recommendations start enabled; the !! throws if
            // defaultMMKV() returns null.
            val recommend = MMKV.defaultMMKV()?.getBoolean("recommend", true)!!
            it.toggleRecommend.setToggle(recommend)
            // The location row is visible only while recommendations are on, e.g. a stored false
            // hides both the row and its divider.
            if (recommend) {
                it.rlRecommendLocationCtr.visibility = View.VISIBLE
                it.vDividerRecommendLocationCtr.visibility = View.VISIBLE
            } else {
                it.rlRecommendLocationCtr.visibility = View.GONE
                it.vDividerRecommendLocationCtr.visibility = View.GONE
            }
            // Mirrors the startup branch so stored value and visibility stay in step; turning
            // recommendations off only hides the location toggle and leaves its stored
            // "recommend_location" value as it was.
            it.toggleRecommend.setOnToggleChanged { isOn ->
                if (isOn) {
                    MMKV.defaultMMKV()?.putBoolean("recommend", true)
                    binding.rlRecommendLocationCtr.visibility = View.VISIBLE
                    binding.vDividerRecommendLocationCtr.visibility = View.VISIBLE
                } else {
                    MMKV.defaultMMKV()?.putBoolean("recommend", false)
                    binding.rlRecommendLocationCtr.visibility = View.GONE
                    binding.vDividerRecommendLocationCtr.visibility = View.GONE
                }


            }
        }
        binding.also {
            // Defaults to true when the key has never been written.
            it.toggleLocationCtr.setToggle(MMKV.defaultMMKV()?.getBoolean("recommend_location", true)!!)
            it.toggleLocationCtr.setOnToggleChanged { isOn ->
                if (isOn) {
                    MMKV.defaultMMKV()?.putBoolean("recommend_location", true)
                } else {
                    MMKV.defaultMMKV()?.putBoolean("recommend_location", false)
                }
            }
        }
    }

    private fun initSearchHistoryCtr() {
        binding.also {
            // The key is phrased negatively: toggle on means search history is not saved, and the
            // default false means history is kept.
            it.toggleSearchHistory.setToggle(MMKV.defaultMMKV()?.getBoolean("not_save_search_history", false)!!)
            it.toggleSearchHistory.setOnToggleChanged { isOn ->
                if (isOn){
                    MMKV.defaultMMKV()?.putBoolean("not_save_search_history", true)
                }else{
                    MMKV.defaultMMKV()?.putBoolean("not_save_search_history", false)
                }
            }
        }
        binding.also {
            // Same negative sense as above, for read history.
            it.toggleReadHistory.setToggle(MMKV.defaultMMKV()?.getBoolean("not_save_read_history", false)!!)
            it.toggleReadHistory.setOnToggleChanged { isOn ->
                if (isOn){
                    MMKV.defaultMMKV()?.putBoolean("not_save_read_history", true)
                }else{
                    MMKV.defaultMMKV()?.putBoolean("not_save_read_history", false)
                }
            }
        }

    }

    private fun initPermissionGroup() {
        // Prefixes the localized app name, wrapped in quotes, with the "allow" label.
        binding.tvAppName.text = "允许\"${getString(R.string.app_name)}\""
        // Insertion order is display order; the adapter binds rows by index into this list.
        val list: MutableList<PrivatePermissionEntity> = ArrayList()
        list.add(
            PrivatePermissionEntity(
                "存储空间信息",
                "帮助你管理发布、保存、修改信息等功能，关闭后，将不能访问、读取相册、存储空间内的信息",
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        )
        list.add(
            PrivatePermissionEntity(
                "音视频信息（摄像头）",
                "帮助你管理、授权通过录制、拍摄等方式收集音视频信息，关闭后，将不能采集音视频信息",
                Manifest.permission.CAMERA
            )
        )
        list.add(
            PrivatePermissionEntity(
                "音视频信息（麦克风）",
                "帮助你管理、授权麦克风用于发布音视频等功能，关闭后将不能采集语音信息",
                Manifest.permission.RECORD_AUDIO
            )
        )
        list.add(
            PrivatePermissionEntity(
                "读取电话状态(设备 IMSI/IMEI 号)",
                "提升信息推送的相关度和确定安全事件的准确度",
                Manifest.permission.READ_PHONE_STATE
            )
        )

        list.add(
            PrivatePermissionEntity(
                "精确位置信息",
                "关闭后，将不再手机你的GPS等精确位置信息，仅通过IP等定位大致的位置以保障基本的业务功能和用于安全风控",
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        val adapter = PermissionAdapter(this, list)
        binding.recyclerView.adapter = adapter
        // Separates rows with a light gray (#e6e6e6) divider.
        binding.recyclerView.addItemDecoration(SimpleDivider(Color.parseColor("#e6e6e6"), 1, 0, 0))
    }

    /**
     * Holds the Activity both to inflate rows and to pass to ContextCompat and
     * PermissionSettingHelper.
     */
    class PermissionAdapter(private val activity: Activity, private val list: List<PrivatePermissionEntity>) :
        RecyclerView.Adapter<BaseView>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseView {
            val inflater = LayoutInflater.from(activity)
            val view = inflater.inflate(
                R.layout.item_private_permission,
                parent, false
            )
            return BaseView(view)
        }

        override fun onBindViewHolder(
            holder: BaseView,
            position: Int
        ) {
            val entity = list[position]
            holder.setText(R.id.tv_name, entity.name)
            holder.setText(R.id.tv_des, entity.des)
            // Grant status is read from the system each time a row binds, so the label reflects
            // the state at that moment.
            if (ContextCompat.checkSelfPermission(
                    activity,
                    entity.permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                holder.setText(R.id.tv_right, "已开启")
            } else {
                holder.setText(R.id.tv_right, "去设置")
            }

            // Every row opens settings, whether or not its permission is granted; setting the
            // listener here replaces any earlier one on a recycled view.
            holder.itemView.setOnClickListener {
                val helper = PermissionSettingHelper(activity)
                helper.goToSetting()
            }
        }

        /**
         * Fixed at five rows, since the list is built once in initPermissionGroup.
         */
        override fun getItemCount(): Int {
            return list.size
        }
    }

}
