package cyvofen;

/**
 * When collected records are sent: at app startup, immediately, or at a limit.
 */
enum Strategy {
    STARTUP, // 应用启动
    RIGHTNOW, // 立刻发送
    TOPLIMIT, // 达到上限
}
