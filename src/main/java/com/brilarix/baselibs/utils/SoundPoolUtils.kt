/*
 * Preloads a fixed set of sound samples into one SoundPool keyed by numeric code, then plays the
 * sample for a code on request. One process-wide instance comes from getInstance, which builds it
 * once with the first caller's context. The init block runs all loads during that construction.
 */
package com.brilarix.baselibs.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.SparseIntArray
import com.brilarix.baselibs.R

/**
 * 说明：音频控制提供工具
 *
 */
class SoundPoolUtils(context: Context) {
    //SoundPool对象
    private val soundPool: SoundPool =
        SoundPool.Builder().setAudioAttributes(AudioAttributes.Builder().setContentType(
            AudioAttributes.CONTENT_TYPE_MUSIC).build()).setMaxStreams(10)
            .build()
    /**
     * Maps each code to the sound ID returned by SoundPool.load. The 10 is only an initial
     * capacity; the array grows to hold the 11 codes put in init.
     */
    private val soundIds: SparseIntArray = SparseIntArray(10)

    /**
     * 播放
     *
     * @param key 需要播放的key
     */
    fun play(key: Int) {
        // 映射表包含数据则播放
        if (soundIds.indexOfKey(key) != -1) {
            // Plays at full left and right volume, priority 0, no looping and normal rate.
            // SoundPool loads asynchronously, so a play soon after construction may find the
            // sample not yet ready.
            soundPool.play(soundIds[key], 1f, 1f, 0, 0, 1f)
        }
    }

    companion object {
        /**
         * 单例（双重校验）
         */
        @Volatile
        private var instance: SoundPoolUtils? = null


        /**
         * 初始化获取单例
         * @param context
         */
        fun getInstance(context: Context): SoundPoolUtils {
            // Double-checked locking: the volatile field is read without the lock, then rechecked
            // inside it, so two racing callers construct only one instance. Later calls ignore
            // their context.
            return instance ?: synchronized(this) {
                instance ?: SoundPoolUtils(context).also { instance = it }
            }
        }
    }

    /**
     * 初始化音效
     *
     * @param context 上下文
     */
    init {
        // 预加载音频，key 为处理码，减少后续播放延时
        soundIds.put(400, soundPool.load(context, R.raw.sound_400, 1))
        soundIds.put(100, soundPool.load(context, R.raw.sound_100, 1))
        soundIds.put(200, soundPool.load(context, R.raw.sound_200, 1))

        // 40400 复用 400 的音频资源
        soundIds.put(40400, soundPool.load(context, R.raw.sound_400, 1))
        soundIds.put(40401, soundPool.load(context, R.raw.sound_40401, 1))
        soundIds.put(40403, soundPool.load(context, R.raw.sound_40403, 1))
        soundIds.put(40406, soundPool.load(context, R.raw.sound_40406, 1))
        soundIds.put(40407, soundPool.load(context, R.raw.sound_40407, 1))
        soundIds.put(40408, soundPool.load(context, R.raw.sound_40408, 1))
        soundIds.put(40409, soundPool.load(context, R.raw.sound_40409, 1))

        soundIds.put(2000, soundPool.load(context, R.raw.sound_2000, 1))
    }
}
