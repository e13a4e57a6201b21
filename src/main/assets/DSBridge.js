// Page side of the app's DWebView bridge (stubs/java/dsbridge/DWebView.java), injected by the app
// once a page has loaded.
//   var value = dsBridge.call("method", args);          // synchronous: the method's return value
//   dsBridge.call("method", args, function (value) {});  // asynchronous: value from CompletionHandler
// "namespace.method" reaches an object added with a namespace. args is sent as JSON.
(function () {
    if (window.dsBridge) return;
    var nextId = 0;
    var pending = {};

    window.__dwebviewCallback = function (id, result) {
        var callback = pending[id];
        delete pending[id];
        if (callback) callback(result.v);
    };

    window.dsBridge = {
        call: function (method, args, callback) {
            if (typeof args === "function") {
                callback = args;
                args = null;
            }
            var request = { data: args === undefined ? null : args };
            if (typeof callback === "function") {
                request.cb = "cb" + (++nextId);
                pending[request.cb] = callback;
            }
            if (!window._dwebview) throw new Error("dsBridge: no native bridge in this page");
            var answer = JSON.parse(window._dwebview.call(method, JSON.stringify(request)));
            if (answer.code !== 0) {
                if (request.cb) delete pending[request.cb];
                throw new Error("dsBridge: " + answer.msg);
            }
            return answer.data;
        }
    };
})();
