/*
 * Shows a two-column grid of templates from TemplateRepository, filtered by category tabs, and
 * opens a chosen template in ImageBackgroundDrawingActivity. Loading runs on a plain background
 * thread, and list and view changes are posted back with runOnUiThread. allImages keeps the full
 * result, while filteredImages is the list handed to TemplateAdapter; filterByTab rebuilds it from
 * allImages and notifies the adapter. doOnInit sets up the adapter before the tabs and the load,
 * because filterByTab uses the lateinit templateAdapter.
 */
package com.zenreria.zdzq.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.tabs.TabLayout
import com.zenreria.zdzq.adapter.TemplateAdapter
import com.zenreria.zdzq.base.BaseActivity
import com.zenreria.zdzq.databinding.ActivityTemplateLibraryBinding
import com.zenreria.zdzq.entity.Images

import repository.TemplateRepository

class TemplateLibraryActivity : BaseActivity<ActivityTemplateLibraryBinding>() {

    private lateinit var templateAdapter: TemplateAdapter
    private val allImages = mutableListOf<Images>()
    private val filteredImages = mutableListOf<Images>()
    /**
     * Holds the category of the selected tab, which is matched exactly against Images.type; "all"
     * skips filtering. It is kept so that a load finishing later reapplies whichever tab was
     * chosen meanwhile.
     */
    private var currentType: String = "all" // "all", "头像", "插画", "海报", "漫画", "更多"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("TemplateLibraryActivity", "TemplateLibraryActivity onCreate")
    }

    override fun doOnInit() {
        binding.topBar.setTitle("模板库")
        binding.topBar.addLeftBackImageButton().setOnClickListener { onBackClick(it) }

        setupRecyclerView()
        setupTabs()
        loadTemplates()
    }

    /**
     * Click positions index filteredImages, the list the adapter was given; a tap on the item and
     * a tap on its use button both open the template.
     */
    private fun setupRecyclerView() {
        templateAdapter = TemplateAdapter(this, filteredImages)
        templateAdapter.setListener(object : TemplateAdapter.TemplateListener {
            override fun onItemClick(position: Int) {
                val image = filteredImages[position]
                openTemplate(image)
            }

            override fun onUseClick(position: Int) {
                val image = filteredImages[position]
                openTemplate(image)
            }
        })

        binding.recyclerViewTemplates.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerViewTemplates.adapter = templateAdapter
    }

    /**
     * The tab order must match the position mapping in onTabSelected; the listener is attached
     * after the tabs are added, and reselecting a tab does not refilter.
     */
    private fun setupTabs() {
        val tabLayout = binding.tabLayoutCategories
        tabLayout.addTab(tabLayout.newTab().setText("全部"))
        tabLayout.addTab(tabLayout.newTab().setText("头像"))
        tabLayout.addTab(tabLayout.newTab().setText("插画"))
        tabLayout.addTab(tabLayout.newTab().setText("海报"))
        tabLayout.addTab(tabLayout.newTab().setText("漫画"))
        tabLayout.addTab(tabLayout.newTab().setText("更多"))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // An unknown position returns without filtering.
                val newType = when (tab.position) {
                    0 -> "all"
                    1 -> "头像"
                    2 -> "插画"
                    3 -> "海报"
                    4 -> "漫画"
                    5 -> "更多"
                    else -> return
                }
                filterByTab(newType)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * The spinner is shown here and hidden on the UI thread once the background load succeeds,
     * finds nothing or fails.
     */
    private fun loadTemplates() {
        binding.progressBar.visibility = View.VISIBLE
        
        // 在后台线程加载数据
        Thread {
            loadTemplatesInBackground()
        }.start()
    }
    
    /**
     * Runs off the main thread, and an empty result triggers one more repository call. allImages
     * and the views are changed only inside runOnUiThread. If both calls return empty, the empty
     * layout is shown and the lists stay as they were. An exception shows the empty layout and a
     * toast with its message.
     */
    private fun loadTemplatesInBackground() {
        try {
            var templates = TemplateRepository.getAllTemplates()

            // 数据为空时再加载一次
            if (templates.isEmpty()) {
                templates = TemplateRepository.getAllTemplates()
            }

            // 在主线程更新UI
            runOnUiThread {
                if (templates.isNotEmpty()) {
                    allImages.clear()
                    allImages.addAll(templates)
                    binding.layoutEmpty.visibility = View.GONE
                    filterByTab(currentType)
                } else {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
                binding.progressBar.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log.e("TemplateLibraryActivity", "加载模板数据失败", e)
            runOnUiThread {
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                Toast.makeText(this@TemplateLibraryActivity, "加载模板失败: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * For example, type "插画" keeps only images whose type equals "插画", while "all" copies the
     * whole list. Whether anything is left decides which of the recycler and the empty layout is
     * visible, and the list then scrolls back to the top.
     */
    private fun filterByTab(type: String) {
        currentType = type
        filteredImages.clear()

        if (type == "all") {
            filteredImages.addAll(allImages)
        } else {
            filteredImages.addAll(allImages.filter { it.type == type })
        }

        templateAdapter.notifyDataSetChanged()

        if (filteredImages.isEmpty()) {
            binding.recyclerViewTemplates.visibility = View.GONE
            binding.layoutEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerViewTemplates.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
        }

        // 滚动到顶部
        binding.recyclerViewTemplates.scrollToPosition(0)
    }

    /**
     * image.url is passed as the image path, together with the transparent flag set to true.
     */
    private fun openTemplate(image: Images) {
        // 打开图片编辑器/涂色界面
        val intent = Intent(this, ImageBackgroundDrawingActivity::class.java)
        intent.putExtra(ImageBackgroundDrawingActivity.EXTRA_IMAGE_PATH, image.url)
        intent.putExtra(ImageBackgroundDrawingActivity.EXTRA_USE_TRANSPARENT, true)
        startActivity(intent)
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
