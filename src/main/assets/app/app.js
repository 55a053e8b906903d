// The web app's side of the bridge: commands go to window.app.handleCmd, answers come to window.cmdCallback.
function sendCmd(operation, callback, data) {
  var cmd = { operation: operation, callback: callback, code: 0, data: data || {}, timestamp: '' + Date.now() };
  if (window.app && window.app.handleCmd) {
    window.app.handleCmd(encodeURIComponent(JSON.stringify(cmd)));
  }
}
window.cmdCallback = function (encoded) {
  var msg = JSON.parse(decodeURIComponent(encoded));
  if (msg.operation === 'onHistory') {
    var ul = document.getElementById('history');
    ul.innerHTML = '';
    (msg.data.list || []).forEach(function (url, i) {
      var li = document.createElement('li');
      li.textContent = (i === msg.data.index ? '> ' : '') + url;
      ul.appendChild(li);
    });
  } else if (msg.operation === 'visibilityChanged') {
    document.getElementById('visible').textContent = msg.data.isVisible ? '可见' : '不可见';
    if (msg.data.isVisible) sendCmd('getWebBackForwardList', 'onHistory');
  }
};
sendCmd('getWebBackForwardList', 'onHistory');
