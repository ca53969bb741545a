/*
 * Handles inbound text lines from the TCP server for TcpClient. Lines starting with E2, E3 or E02
 * post a logout event and disconnect, while other E lines and lines starting with T are dropped.
 * The remaining lines are split into code, token and JSON, mapped by code to an EventBus event,
 * and acknowledged with a C03 message carrying the full line. When the channel goes inactive, a
 * reconnect is scheduled on the executor shared with TcpClient.
 */
package com.raldelia.driver.tcp;

import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.utils.MyLog;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TcpHandler extends SimpleChannelInboundHandler<String> {
    private final ScheduledExecutorService executorService;
    /**
     * Kept per handler, and TcpClient builds a new handler for each channel, so it only stops one
     * channel's repeated inactive events from scheduling twice.
     */
    private boolean isReconnectScheduled = false;

    public TcpHandler(ScheduledExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    protected void messageReceived(ChannelHandlerContext ctx, String msg) throws Exception {
        if (msg.startsWith("E")) {
            if (msg.startsWith("E2") || msg.startsWith("E3") || msg.startsWith("E02")) {
                postLoginActivityEvent();
                TcpClient.getInstance().disconnect();
            }
        } else if (!msg.startsWith("T")) {
            handleTcpMessage(msg);
        }
        logMessage(msg);
    }

    private void handleTcpMessage(String command) {
        // A line without ":::" makes commands[1] throw; that exception, like the RuntimeException
        // wrapping bad JSON below, reaches exceptionCaught and no C03 is sent.
        String[] commands = command.split(":::");
        String sCode = commands[0];
        String userToken = commands[1];
        // Example: the line SD2:::tok:::{"rid":"5","oid":"9"} gives code SD2 and content {rid 5,
        // oid 9}, so OrderListRefresh is posted with rid "5" and oid "9".
        String stringContent = command.replace(sCode + ":::" + userToken + ":::", "");
        JSONObject content = null;
        try {
            content = new JSONObject(stringContent);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Codes match case-insensitively and optString yields an empty string for a missing key;
        // SD1/SD5 and SD4/SD6 post the same events, and unknown codes post nothing but are still
        // acknowledged.
        switch (sCode.toUpperCase()) {
            case "S01":
                System.out.println(content.optString("info"));
                break;
            case "S02":
                // Payment state change
                postPaymentStateChangeEvent(content.optString("pid"), content.optString("stat"));
                break;
            case "S03":
                // The C03 acknowledgement below is still attempted after this.
                TcpClient.getInstance().disconnect();
                break;
            case "SD1":
                postRouteRunningRefreshEvent(content.optString("rid"));
                break;
            case "SD2":
                postOrderListRefreshEvent(content.optString("rid"), content.optString("oid"));
                break;
            case "SD3":
                postKCRefreshEvent(content.optString("oid"));
                break;
            case "SD4":
                postNotifuEndAddressEvent(content.optString("cid"), content.optString("oid"));
                break;
            case "SD5":
                postRouteRunningRefreshEvent(content.optString("rid"));
                break;
            case "SD6":
                postNotifuEndAddressEvent(content.optString("cid"), content.optString("oid"));
                break;
            default:
                break;
        }
        sendResponseMessage(command);
    }

    private void postLoginActivityEvent() {
        // Post LoginActivityEvent
        Event.LoginActivityAddress event = new Event.LoginActivityAddress();
        event.flag = "loginout";
        EventBus.getDefault().post(event);
    }

    private void postPaymentStateChangeEvent(String pid, String stat) {
        // Post PaymentStateChangeEvent
        Event.PaymentStateChange event = new Event.PaymentStateChange();
        event.pid = pid;
        event.stat = stat;
        EventBus.getDefault().post(event);
    }

    private void postRouteRunningRefreshEvent(String rid) {
        // Post RouteRunningRefreshEvent
        Event.RouteRunningRefresh event = new Event.RouteRunningRefresh();
        event.rid = rid;
        EventBus.getDefault().post(event);
    }

    private void postOrderListRefreshEvent(String rid, String oid) {
        // Post OrderListRefreshEvent
        Event.OrderListRefresh event = new Event.OrderListRefresh();
        event.rid = rid;
        event.oid = oid;
        EventBus.getDefault().post(event);
    }

    private void postKCRefreshEvent(String oid) {
        // Post KCRefreshEvent
        Event.KCRefresh event = new Event.KCRefresh();
        event.oid = oid;
        EventBus.getDefault().post(event);
    }

    private void postNotifuEndAddressEvent(String cid, String oid) {
        // Post NotifuEndAddressEvent
        Event.NotifuEndAddress event = new Event.NotifuEndAddress();
        event.cid = cid;
        event.oid = oid;
        EventBus.getDefault().post(event);
    }

    private void sendResponseMessage(String command) {
        // Send response message to TCP server
        Map<String, Object> msg = new HashMap<>();
        msg.put("info", command);
        // Goes through TcpClient.send(), so a Guest token or an unusable channel means no
        // acknowledgement is written.
        TcpClient.getInstance().send("C03", msg);
    }


    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // TcpClient.disconnect() and shutdown() shut this executor down, which keeps a deliberate
        // disconnect from reconnecting here.
        if (executorService.isShutdown()) {
            MyLog.e("TcpHandler", "Event executor terminated. Cannot schedule reconnect.");
        } else if (!isReconnectScheduled && !executorService.isShutdown()) {
            // Runs reconnect() on the single executor thread 10 seconds later; TcpClient's own
            // timer can also reconnect, and the check in reconnect() lets whichever runs second
            // skip.
            executorService.schedule(this::reconnect, 10, TimeUnit.SECONDS);
            isReconnectScheduled = true;
        } else {
            MyLog.e("TcpHandler", "Reconnect task is already scheduled.");
        }

        try {
            super.channelInactive(ctx);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    private void reconnect() {
        // Reset first so that a later inactive event on this handler can schedule again.
        isReconnectScheduled = false;
        if (TcpClient.getInstance().getChannel() != null && TcpClient.getInstance().getChannel().isActive()) {
            return;
        }
        try {
            // connect() blocks this executor thread until the new channel closes.
            TcpClient.getInstance().connect();
        } catch (Exception e) {
            MyLog.e("TcpHandler", "Reconnect failed: " + e.getMessage());
        }
    }

    private void logMessage(String command) {

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Only logs; the channel is not closed here.
        MyLog.e("TcpHandler", "Exception caught: " + cause.getMessage());
    }
}
