package com.soltetra.util;

/**
 * 音视频参数配置，Initialization.ApplyVideoConfig 在 InitSDK 之后逐项应用
 */
public class ConfigEntity {

	public int configMode = 0;			// 视频参数控制：0-服务器配置
	public int enableP2P = 1;			// P2P：1-打开
	public int videoOverlay = 1;		// 覆盖模式：1-打开
	public int enableAEC = 1;			// 回音消除：1-打开
	public int useHWCodec = 0;			// 硬件编码：0-关闭
	public int videorotatemode = 0;		// 本地视频旋转模式：0-不旋转
	public int fixcolordeviation = 0;	// 采集颜色偏移修复：0-关闭
	public int videoShowGPURender = 0;	// GPU加速显示：0-关闭
	public int videoAutoRotation = 1;	// 自动旋转：1-打开

	public ConfigEntity() {
	}
}
