// Stand-in for the AVD meeting SDK's task line (cn.priladex.common_base.util.LineAsyncTask), which
// is not available here. Written from AVDManager: execute() starts the services' init() one after
// the other on a worker thread; each next one starts when wake() is called, wakeAndStop() ends the
// line, and the complete listener hears whether every service got through.
package cn.priladex.common_base.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import cn.priladex.common_base.service.IBaseService;

public class LineAsyncTask {

    public interface TaskCompleteListener {
        void complete(boolean success);
    }

    private static final LineAsyncTask INSTANCE = new LineAsyncTask();

    private TaskCompleteListener listener;
    private Semaphore wakes = new Semaphore(0);
    private volatile boolean stop;
    private Thread worker;

    public static LineAsyncTask getInstance() {
        return INSTANCE;
    }

    public LineAsyncTask setCompleteListener(TaskCompleteListener listener) {
        this.listener = listener;
        return this;
    }

    public synchronized void execute(List<IBaseService> services) {
        dispose();
        final List<IBaseService> line = new ArrayList<>(services);
        final TaskCompleteListener done = listener;
        final Semaphore signals = new Semaphore(0);
        wakes = signals;
        stop = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                try {
                    for (IBaseService service : line) {
                        service.init();
                        signals.acquire();
                        if (stop) {
                            success = false;
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                }
                if (done != null) {
                    done.complete(success);
                }
            }
        }, "LineAsyncTask");
        worker.start();
    }

    public void wake() {
        wakes.release();
    }

    public void wakeAndStop() {
        stop = true;
        wakes.release();
    }

    public synchronized void dispose() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }
}
