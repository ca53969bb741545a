/*
 * Keeps one Netty TCP connection to the server through a lazily created singleton. connect()
 * blocks its caller until the channel closes. On success it sends C01 and starts a 20-second C04
 * heartbeat on a java.util.Timer; on failure it arms one 10-second reconnect on that same Timer.
 * Outgoing messages are single lines of command, user token and JSON joined by ":::", and inbound
 * lines go to TcpHandler, which shares the static executor set up by init(). disconnect() stops
 * the heartbeat and the channel, and shutdown() also stops the Netty threads.
 */
package com.raldelia.driver.tcp;

import android.util.Log;

import com.raldelia.driver.BuildConfig;
import com.raldelia.driver.MyApplication;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.MyLog;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.Delimiters;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TcpClient {
    private static final String  TAG = "TcpClient";
    /**
     * Returns whatever channel the last connect() set; it can be closed or null.
     */
    public Channel getChannel() {
        return channel;
    }

    // BuildConfig keeps the defaults; the system properties driver.tcp.host / driver.tcp.port point them elsewhere
    private static final String TCP_HOST = BuildConfig.TCP_HOST;
    private static final int TCP_PORT = BuildConfig.TCP_PORT;


    private Channel channel;
    /**
     * Created only by init() and handed to each channel's TcpHandler, which uses it when the
     * channel goes inactive, so init() must run before connect(); disconnect() and shutdown()
     * leave it shut down.
     */
    private static ScheduledExecutorService executorService;
    private static volatile TcpClient instance;
    /**
     * Shared by the reconnect task and the heartbeat; disconnect() and shutdown() cancel and null
     * it, and both schedulers recreate it on demand.
     */
    private Timer timer = new Timer();
    private TimerTask heartbeatTask;
    /**
     * True from arming a reconnect until the next connect attempt completes, so repeated failures
     * queue at most one pending attempt.
     */
    private final AtomicBoolean reconnecting = new AtomicBoolean(false);
    private EventLoopGroup workerGroup = new NioEventLoopGroup();
    private Bootstrap bootstrap = new Bootstrap();
    // Method to initialize executorService
    public static void init() {
        executorService = Executors.newSingleThreadScheduledExecutor();
    }
    private TcpClient() {
        bootstrap.group(workerGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        // Each new channel gets this pipeline: frames split on \n or \r\n up to
                        // 65536 bytes, UTF-8 text both ways, idle events after 45 seconds without
                        // reads, writes or either, then a fresh TcpHandler.
                        ChannelPipeline p = ch.pipeline();
                        p.addLast("framer", new DelimiterBasedFrameDecoder(65536, Delimiters.lineDelimiter()));
                        p.addLast("decoder", new StringDecoder(StandardCharsets.UTF_8));
                        p.addLast("encoder", new StringEncoder(StandardCharsets.UTF_8));
                        p.addLast("idle", new IdleStateHandler(45,45, 45, TimeUnit.SECONDS));
                        p.addLast("handler", new TcpHandler(executorService));
                    }
                });
    }

    public static TcpClient getInstance() {
        // Double-checked locking over the volatile field creates at most one instance across
        // threads.
        if (instance == null) {
            synchronized (TcpClient.class) {
                if (instance == null) {
                    instance = new TcpClient();
                }
            }
        }
        return instance;
    }

    public void connect() {
        try {
            String host = System.getProperty("driver.tcp.host", TCP_HOST);
            int port = Integer.getInteger("driver.tcp.port", TCP_PORT);
            MyLog.e("devuser","connect==="+host+":"+port+"--");
            // awaitUninterruptibly blocks until the attempt succeeds or fails, so f is already
            // complete when the listener is added.
            ChannelFuture f = bootstrap.connect(host, port).awaitUninterruptibly();
            // set before the listener runs on the event loop: send("C01") goes through it
            channel = f.channel();
            f.addListener((ChannelFutureListener) future -> {
                // Cleared on either outcome so that a later scheduleReconnect() can arm a new
                // attempt.
                reconnecting.set(false);
                if (!future.isSuccess()) {
                    MyLog.e(TAG, "Reconnect to tcp server");
                    scheduleReconnect();
                } else {
                    // "C01" is a message sent to the TCP server
                    send("C01");
                    // Starting the heartbeat cancels any earlier heartbeat task, so reconnects
                    // never stack heartbeats.
                    setupPeriodicTask();
                }
            });

            // Wait until the connection is closed; a failed connect never completes closeFuture
            if (f.isSuccess()) {
                // Blocks the calling thread for the whole life of the connection, so connect()
                // must not run on the main thread.
                channel.closeFuture().sync();
            }
        } catch (Exception e) {
            // Exceptions are only logged; no reconnect is armed from here.
            MyLog.e(TAG, "Failed to connect to server: " + e.getMessage());
        }
    }

    public void send(String command) {
        // An empty map serializes to {} as the JSON part.
        send(command, new HashMap<>());
    }

    public void send(String command, Map<String, Object> content) {
        String userToken = CacheUtil.getStringData(MyApplication.me_3, CacheUtil.Key.USER_TOKEN, "Guest");
        // With no signed-in user, nothing is sent and no reconnect is armed.
        if ("Guest".equals(userToken)) {
            MyLog.e(TAG, "Cannot send data: User token is Guest");
            return;
        }

        if (channel != null && channel.isOpen() && channel.isActive() && channel.isWritable()) {
            // Example: command C04 with content {t: 5} becomes C04:::<token>:::{"t":5} plus CRLF,
            // the same ":::" layout TcpHandler splits inbound lines by.
            String data = command + ":::" + userToken + ":::" + JSONObject.wrap(content).toString();
            channel.writeAndFlush(data + "\r\n");
            MyLog.e(TAG, "Sent message: " + command);
        } else {
            MyLog.e(TAG, "Channel not available for sending data");
            // The message is dropped, not queued; only a reconnect is requested.
            scheduleReconnect();
        }
    }
    /**
     * 断开连接
     */
    public void disconnect() {
        if(timer!=null){
            timer.cancel();
            timer=null;
        }

        if (channel != null && channel.isOpen()) {
            // Disconnects, then closes; once channel is null, send() takes its reconnect path
            // until connect() runs again.
            channel.disconnect().addListener((ChannelFutureListener) future -> {
                if (future.isSuccess()) {
                    channel.close();
                    channel = null;
                } else {
                    MyLog.e(TAG, "Failed to disconnect channel");
                }
            });
        } else {
            MyLog.e(TAG, "Channel is already closed or null");
        }
        if(executorService!=null){
            // With the executor shut down, TcpHandler.channelInactive() logs instead of scheduling
            // its own reconnect, while workerGroup stays alive so connect() can still be used.
            executorService.shutdown();
        }
    }

    /**
     * Shutdown the event loop group and close the channel.
     */
    public void shutdown() {
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if (channel != null && channel.isOpen()) {
            channel.close().addListener((ChannelFutureListener) future -> {
                if (future.isSuccess()) {
                    channel = null;
                    // Shutdown the event loop group to terminate all threads
                    if (workerGroup != null) {
                        // The bootstrap is never given a new group after this.
                        workerGroup.shutdownGracefully();
                    }
                    if(executorService!=null){
                        executorService.shutdown();
                    }

                } else {
                    MyLog.e(TAG, "Failed to close channel");
                }
            });
        } else {
            MyLog.e(TAG, "Channel is already closed or null");
            // Ensure that the event loop group is shut down even if channel is already null
            if (workerGroup != null) {
                workerGroup.shutdownGracefully();
            }
            if(executorService!=null){
                executorService.shutdown();
            }
        }
    }



    private void scheduleReconnect() {
        // Only the caller that flips the flag from false to true arms the timer; the others return
        // at once.
        if (!reconnecting.compareAndSet(false, true)) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // connect() blocks until the channel closes: on its own thread, so this timer keeps sending C04
                new Thread(TcpClient.this::connect).start();
            }
        }, 10000); // Reconnect after 10 seconds
    }

    private void setupPeriodicTask() {
        Log.e(TAG,"run: setupPeriodicTask心跳c04");
        if (timer == null) {
            Log.e(TAG,"run: timer==null心跳c04");
            timer = new Timer();
        }

        if (timer != null) {
            if (heartbeatTask != null) {
                heartbeatTask.cancel();
            }
            heartbeatTask = new TimerTask() {
                @Override
                public void run() {
                    Log.e(TAG,"run: timer!=null心跳c04");
                    // Payload is {"t": current epoch milliseconds}; because it goes through
                    // send(), a dead channel turns each heartbeat into a reconnect request.
                    TcpClient.this.send("C04", Collections.singletonMap("t", System.currentTimeMillis()));
                }
            };
            timer.schedule(heartbeatTask, 20000, 20000); // Initial delay of 20 seconds and repeat every 20 seconds
        }
    }

}
