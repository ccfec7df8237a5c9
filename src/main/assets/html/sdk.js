// Shared by the SDK's pages: go(method, params) calls the SDK through kingsoft://method?params;
// setCountdown, setReSendText and setReSendDelay drive a page's #resend button.
function $(i){return document.getElementById(i)}
function go(m,p){var q=[];for(var k in p)q.push(k+"="+encodeURIComponent(p[k]==null?"":p[k]));location.href="kingsoft://"+m+(q.length?"?"+q.join("&"):"")}
function on(v){return v===true||v==="true"}
function show(i,v){$(i).style.display=on(v)?"":"none"}
var timer;
function setCountdown(s,unit,again){clearInterval(timer);var n=parseInt(s,10)||0,b=$("resend");
function tick(){if(n<=0){clearInterval(timer);b.textContent=again||"Resend";b.disabled=false;go("unlockTimer");return}b.disabled=true;b.textContent=n+(unit||"s");n--}
tick();timer=setInterval(tick,1000)}
function setReSendText(t){$("resend").textContent=t||""}
function setReSendDelay(v){$("resend").disabled=on(v)}
