/*
 * Packs many small deferred actions into one Runnable type: the tag picks a branch of run(), and
 * target and argument are cast to whatever types that branch expects. The second constructor fixes
 * tag 6 for raw byte writes. Branches cover codec flushing, RTSP response and request handling,
 * camera pipeline shutdown, one-time provider installation, listener and sink notification, and
 * session cleanup. Each branch runs on whatever thread executes the runnable, and several take the
 * target's own lock, so they must not be run while that lock is held elsewhere in a way that would
 * deadlock.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.util.SparseArray;

import bridge.ChannelReply;
import bridge.ProxyApiRegistrar;
import bridge.ResultCallback;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import rtsp.PendingRequest;
import rtsp.RtspMessageUtil;
import rtsp.SessionDescriptionParser;
import rtsp.SessionHeader;

import camera.CaptureEvent;
import camera.DeferredResource;
import camera.StateChange;
import camera.StateMachine;

import player.EventDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import coroutines.StandaloneJob;

import parsing.MalformedDataException;

import checks.ArgumentChecks;

import tasks.ListenerHolder;

import session.SessionRegistryOwner;
import session.SessionTracker;
import session.ValueSink;

import presence.CameraIdCollector;

import collect.ArrayFrozenList;
import collect.FrozenMaps;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 28 have their own cases, and any other value falls through
     * to the session-tracker cleanup in the default branch.
     */
    public final int tag;
    /**
     * Receiver of the action; its required type depends on tag, and a wrong type fails with
     * ClassCastException only when run() casts it.
     */
    public final Object target;
    /**
     * Second operand; for tag 0 it is another TaskRunnable that is run under the codec state lock,
     * and for tag 13 it may be null.
     */
    public final Object argument;

    public TaskRunnable(int tag, Object target, Object argument) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Always builds a tag-6 task, so run() writes the bytes to the sender's output.
     */
    public TaskRunnable(rtsp.MessageSender sender, byte[] bytes, List list) {
        this.tag = 6;
        this.target = sender;
        this.argument = bytes;
    }

    /**
     * Tag 12: tears down the camera pipeline and then completes the completer with null. The
     * getAndSet on stopped lets the presence teardown run at most once even if stop is requested
     * again, while the executor shutdown and thread quit below run on every call.
     */
    private void stopPipeline() {
        camera.CameraPipeline pipeline = (camera.CameraPipeline) this.target;
        futures.FutureCompleter completer = (futures.FutureCompleter) this.argument;
        if (!pipeline.presenceState.stopped.getAndSet(true)) {
            presence.PresenceSource presenceSource = pipeline.presenceState.presenceSource;
            presenceSource.active = false;
            // current, count and entries are reset together under the source's lock; active is
            // cleared first, outside the lock.
            synchronized (presenceSource.lock) {
                presenceSource.current = null;
                presenceSource.count = 0;
                presenceSource.entries.clear();
            }
            CameraIdCollector collector = pipeline.presenceState.cameraIdCollector;
            collector.getClass();
            Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
            AtomicBoolean collecting = collector.collecting;
            // compareAndSet lets only the call that flips collecting from true to false cancel the
            // job and clear its reference; if collection was not running, nothing is cancelled.
            if (collecting.compareAndSet(true, false)) {
                StandaloneJob job = collector.collectionJob;
                if (job != null) {
                    job.cancel(null);
                }
                collector.collectionJob = null;
            }
            // The controller is only touched when the lazy holder has already produced it, so
            // stopping does not build one just to close it.
            if (pipeline.presenceState.lazyController.isInitialized()) {
                control.CameraController controller = (control.CameraController) pipeline.presenceState.lazyController.getValue();
                synchronized (controller.lock) {
                    // A controller that is already closed makes this throw IllegalStateException,
                    // so the session reference is closed once per controller.
                    if (controller.closed) {
                        throw new IllegalStateException("Check failed.");
                    }
                    controller.config.sessionRef.get().close();
                    controller.closed = true;
                }
            }
        }
        // Executor shutdown and thread quit happen only when the pipeline owns a handler thread,
        // and only a CameraExecutor is shut down; any other executor is left running.
        if (pipeline.handlerThread != null) {
            Executor executor = pipeline.executor;
            if (executor instanceof camera.CameraExecutor) {
                camera.CameraExecutor cameraExecutor = (camera.CameraExecutor) executor;
                synchronized (cameraExecutor.lock) {
                    // Checking isShutdown inside the lock keeps repeated stops from issuing a
                    // second shutdown.
                    if (!cameraExecutor.delegate.isShutdown()) {
                        cameraExecutor.delegate.shutdown();
                    }
                }
            }
            pipeline.handlerThread.quit();
        }
        // Completion comes last, so anything waiting on it resumes only after teardown and the
        // quit request have been issued.
        completer.set(null);
    }

    /**
     * Tag 20: calls onStatusChanged(report, false) on each registered listener in list order while
     * holding the registry lock.
     */
    private void notifyListeners() {
        listeners.ListenerRegistry listenerRegistry = (listeners.ListenerRegistry) this.target;
        reports.StatusReport report = (reports.StatusReport) this.argument;
        synchronized (listenerRegistry.lock) {
            ArrayList registered = listenerRegistry.listeners;
            // The size is read once before the loop, so the bound does not follow later changes to
            // the list.
            int size = registered.size();
            int index = 0;
            while (index < size) {
                Object listener = registered.get(index);
                index++;
                ((listeners.StatusListener) listener).onStatusChanged(report, false);
            }
        }
    }

    /**
     * Tag 26: for each key in the set, removes every registry entry whose key has an equal id,
     * whatever its other fields are. checkMainThread runs before the lock is taken, so calls from
     * other threads fail without touching the registry.
     */
    private void removeMatchingKeys() {
        SessionRegistryOwner owner = (SessionRegistryOwner) this.target;
        Set keys = (Set) this.argument;
        registry.KeyRegistry keyRegistry = owner.registry;
        checks.ThreadChecks.checkMainThread();
        synchronized (keyRegistry.lock) {
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                camera.RegistryKey key = (camera.RegistryKey) it.next();
                Iterable iterable = keyRegistry.entries.keySet();
                // Matches are gathered in a separate list before removal so the map is not
                // modified while its key set is being iterated.
                ArrayList matches = new ArrayList();
                for (Object obj : iterable) {
                    camera.RegistryKey candidate = (camera.RegistryKey) obj;
                    // candidate.id must be non-null, or equals throws NullPointerException.
                    if (candidate.id.equals(key.id)) {
                        matches.add(obj);
                    }
                }
                Iterator matchIterator = matches.iterator();
                while (matchIterator.hasNext()) {
                    keyRegistry.entries.remove(matchIterator.next());
                }
            }
        }
    }

    /**
     * Every branch ends the call; none falls through into the next tag. Exceptions escape to the
     * caller except where a branch catches them: parse errors on a matched RTSP response, any
     * failure of the tag-6 write, and exceptions from the tag-17 callable.
     */
    @Override
    public final void run() {
        // The tag selects which deferred action this instance performs.
        switch (this.tag) {
            // Flushes the codec queue first, then resets the shared codec state and runs the
            // follow-up task inside the same lock, so other code that takes state.lock never sees
            // the state between the reset and the follow-up.
            case 0: {
                CodecHelper helper = (CodecHelper) this.target;
                TaskRunnable runnable = (TaskRunnable) this.argument;
                helper.queue.flush();
                CodecState state = helper.state;
                synchronized (state.lock) {
                    state.reset();
                    runnable.run();
                }
                return;
            }
            case 1: {
                CodecController controller = (CodecController) this.target;
                formats.FormatDescriptor format = (formats.FormatDescriptor) this.argument;
                // Evaluates the format with the controller's options and a third argument of 0 on
                // this thread, and publishes the outcome through pendingResult.
                controller.pendingResult.set(controller.evaluate(format, controller.options, 0));
                return;
            }
            case 2: {
                dispatch.CallbackDispatcher dispatcher = (dispatch.CallbackDispatcher) this.target;
                events.EventPayload payload = (events.EventPayload) this.argument;
                // Delivery does not happen here: the payload is wrapped in an EventRunnable and
                // posted again, so it runs later on the dispatcher's executor.
                dispatcher.executor.post(new events.EventRunnable(payload, dispatcher));
                return;
            }
            case 3: {
                scopes.ScopeHolder first = (scopes.ScopeHolder) this.target;
                scopes.ScopeHolder second = (scopes.ScopeHolder) this.argument;
                // First is cancelled before second; if cancelling the first throws, the second
                // scope is not cancelled.
                coroutines.ScopeUtils.cancelScope(first.scope);
                coroutines.ScopeUtils.cancelScope(second.scope);
                return;
            }
            case 4: {
                options.OptionSet optionSet = (options.OptionSet) this.target;
                config.ConfigHolder configHolder = (config.ConfigHolder) this.argument;
                Set values = new HashSet();
                if (optionSet != null) {
                    values.addAll(optionSet.values);
                }
                // getClass() acts as a null check: a null cameraConfig throws
                // NullPointerException.
                configHolder.cameraConfig.getClass();
                return;
            }
            // Tag 5 handles one received RTSP message given as its lines. If the first line
            // matches the status-line pattern, the message is a response to a request this client
            // sent; otherwise it is parsed as a request from the server and answered with 405.
            case 5: {
                control.ResponseHandler handler = (control.ResponseHandler) this.target;
                collect.FrozenList lines = (collect.FrozenList) this.argument;
                rtsp.RtspClient client = handler.client;
                messaging.RtspMessenger messenger = client.messageSender;
                SparseArray<PendingRequest> pendingRequests = client.pendingRequests;
                Pattern statusLinePattern = RtspMessageUtil.STATUS_LINE_PATTERN;
                if (statusLinePattern.matcher((CharSequence) lines.get(0)).matches()) {
                    // A second matcher is needed to read group 1, the numeric status code, because
                    // the one used for the branch test was not kept.
                    Matcher matcher = statusLinePattern.matcher((CharSequence) lines.get(0));
                    ArgumentChecks.checkArgument(matcher.matches());
                    String group = matcher.group(1);
                    group.getClass();
                    int status = Integer.parseInt(group);
                    // The first empty line ends the headers; a missing one gives -1 and fails
                    // checkArgument. Example: ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] gives
                    // blankLine 2, headers ["CSeq: 3"] and body "v=0".
                    int blankLine = lines.indexOf("");
                    ArgumentChecks.checkArgument(blankLine > 0);
                    List headerLines = lines.subList(1, blankLine);
                    support.HeaderListBuilder headerBuilder = new support.HeaderListBuilder(10);
                    headerBuilder.addAll(headerLines);
                    rtsp.RtspHeaders headers = new rtsp.RtspHeaders(headerBuilder);
                    String separator = RtspMessageUtil.LINE_SEPARATOR;
                    String body = new text.TextJoiner(separator, 4).join(lines.subList(blankLine + 1, lines.size()));
                    String cseqValue = headers.value("CSeq");
                    cseqValue.getClass();
                    // A missing CSeq header throws NullPointerException and a non-numeric one
                    // NumberFormatException; both happen before the try below, so they leave run()
                    // instead of becoming playback errors.
                    int cseq = Integer.parseInt(cseqValue);
                    rtsp.SessionInfoListener sessionInfoListener = client.sessionInfoListener;
                    // Responses are matched to sent requests by CSeq; an unknown CSeq is dropped
                    // silently, and a matched entry is removed, so a duplicate response is ignored
                    // too.
                    PendingRequest pendingRequest = pendingRequests.get(cseq);
                    if (pendingRequest != null) {
                        pendingRequests.remove(cseq);
                        int method = pendingRequest.method;
                        try {
                            // 200 goes to the per-method switch, 401 to the authentication retry,
                            // 461 to the transport error, 301 and 302 to the redirect, and any
                            // other code to a playback error whose message is the method name, a
                            // space and the code.
                            if (status != 200) {
                                if (status != 401) {
                                    if (status != 461) {
                                        if (status != 301 && status != 302) {
                                            String message = RtspMessageUtil.methodToString(method) + " " + status;
                                            rtsp.RtspClient.dispatchError(client, new rtsp.RtspPlaybackException(message));
                                            return;
                                        }
                                        // On redirect the state is reset to 0 unless it is -1; the
                                        // client then adopts the Location URI, replaces its user
                                        // info only when the new URI carries some, and sends a
                                        // fresh method-2 request with Accept: application/sdp.
                                        if (client.rtspState != -1) {
                                            client.rtspState = 0;
                                        }
                                        String location = headers.value("Location");
                                        if (location == null) {
                                            sessionInfoListener.onSessionFailed("Redirection without new location.", null);
                                            return;
                                        }
                                        Uri redirectUri = Uri.parse(location);
                                        client.uri = redirectUri;
                                        rtsp.UserInfo userInfo = RtspMessageUtil.parseUserInfo(redirectUri);
                                        if (userInfo != null) {
                                            client.userInfo = userInfo;
                                        }
                                        Uri uri = client.uri;
                                        String sessionId = client.sessionId;
                                        messenger.send(messenger.buildRequest(2, sessionId,
                                                FrozenMaps.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                        return;
                                    }
                                    String message = RtspMessageUtil.methodToString(method) + " " + status;
                                    // The error is an UnsupportedTransportException only when the
                                    // original request was method 10 and its Transport header does
                                    // not contain "TCP"; every other 461 becomes a plain
                                    // RtspPlaybackException.
                                    String transport = pendingRequest.headers.value("Transport");
                                    transport.getClass();
                                    rtsp.RtspClient.dispatchError(client,
                                            method == 10 && !transport.contains("TCP") ? new rtsp.UnsupportedTransportException(message)
                                            : new rtsp.RtspPlaybackException(message));
                                    return;
                                }
                                // A 401 is retried at most once and only with credentials: with no
                                // user info, or after a retry was already made, it becomes a
                                // playback error.
                                if (client.userInfo == null || client.authorizationRequested) {
                                    String message = RtspMessageUtil.methodToString(method) + " " + status;
                                    rtsp.RtspClient.dispatchError(client, new rtsp.RtspPlaybackException(message));
                                    return;
                                }
                                // If no WWW-Authenticate value is present, the
                                // MalformedDataException thrown below is caught by the handler at
                                // the end and reported as a playback error.
                                collect.FrozenList authenticateHeaders = headers.values.get(rtsp.RtspHeaders.normalize("WWW-Authenticate"));
                                if (authenticateHeaders.isEmpty()) {
                                    throw MalformedDataException.create("Missing WWW-Authenticate header in a 401 response.", null);
                                }
                                // Challenges are parsed in order and the loop stops at the first
                                // with scheme 2; otherwise the last one parsed stays. Example:
                                // schemes [1, 2, 1] keep the second.
                                for (int i = 0; i < authenticateHeaders.size(); i++) {
                                    client.authenticationInfo = RtspMessageUtil.parseWwwAuthenticateHeader((String) authenticateHeaders.get(i));
                                    if (client.authenticationInfo.scheme == 2) {
                                        break;
                                    }
                                }
                                // The last request is resent and then authorizationRequested is
                                // set, which turns the next 401 into an error instead of another
                                // retry.
                                messenger.resendLastRequest();
                                client.authorizationRequested = true;
                                return;
                            }
                            // For a 200 the original request's method picks the follow-up; methods
                            // 1, 3, 7, 8, 9, 11 and 12 need none, and an unknown method throws
                            // IllegalStateException, which the catch below does not handle.
                            switch (method) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                    return;
                                case 2:
                                    // The body is parsed as a session description and handed to
                                    // the handler together with the response headers.
                                    handler.onDescribed(new control.ResponseHandler(10, headers, SessionDescriptionParser.parse(body)));
                                    return;
                                case 4: {
                                    // Once a keep-alive monitor exists, this reply triggers
                                    // nothing. Otherwise an empty Public list counts as allowing
                                    // method 2, so DESCRIBE is still sent; a non-empty list
                                    // without it fails the session.
                                    collect.FrozenList publicMethods = collect.FrozenList.copyOf(RtspMessageUtil.parsePublicHeader(headers.value("Public")));
                                    if (client.keepAliveMonitor != null) {
                                        return;
                                    }
                                    if (publicMethods.isEmpty() || publicMethods.contains(2)) {
                                        Uri uri = client.uri;
                                        String sessionId = client.sessionId;
                                        messenger.send(messenger.buildRequest(2, sessionId,
                                                FrozenMaps.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                        return;
                                    }
                                    sessionInfoListener.onSessionFailed("DESCRIBE not supported.", null);
                                    return;
                                }
                                case 5:
                                    handler.onPaused();
                                    return;
                                case 6: {
                                    String rangeValue = headers.value("Range");
                                    // A missing Range header falls back to SessionRange.DEFAULT,
                                    // and a malformed RTP-Info header is swallowed into an empty
                                    // timing list instead of failing playback.
                                    rtsp.SessionRange range = rangeValue == null ? rtsp.SessionRange.DEFAULT : rtsp.SessionRange.parse(rangeValue);
                                    ArrayFrozenList rtpInfos = ArrayFrozenList.EMPTY;
                                    try {
                                        String rtpInfoValue = headers.value("RTP-Info");
                                        if (rtpInfoValue != null) {
                                            rtpInfos = rtsp.RtpInfoParser.parse(client.uri, rtpInfoValue);
                                        }
                                    } catch (MalformedDataException ignored) {
                                        rtpInfos = ArrayFrozenList.EMPTY;
                                    }
                                    collect.FrozenList trackTimings = collect.FrozenList.copyOf(rtpInfos);
                                    int state = client.rtspState;
                                    // Playback may start only from state 1 or 2, and either way
                                    // the state becomes 2.
                                    ArgumentChecks.checkState(state == 1 || state == 2);
                                    client.rtspState = 2;
                                    if (client.keepAliveMonitor == null) {
                                        // The keep-alive monitor is created once per client with
                                        // half the session timeout as its delay, e.g. 60000 ms
                                        // gives 30000 ms; started guards against posting it twice.
                                        long delayMs = client.sessionTimeoutMs / 2;
                                        rtsp.KeepAliveMonitor monitor = new rtsp.KeepAliveMonitor(client, delayMs);
                                        client.keepAliveMonitor = monitor;
                                        if (!monitor.started) {
                                            monitor.started = true;
                                            monitor.handler.postDelayed(monitor, delayMs);
                                        }
                                    }
                                    // pendingSeekPositionUs is reset to Long.MIN_VALUE + 1 before
                                    // the start position, converted from milliseconds to
                                    // microseconds, is reported with the track timings.
                                    client.pendingSeekPositionUs = -9223372036854775807L;
                                    client.playbackEventListener.onPlaybackStarted(util.PlatformUtil.msToUs(range.startTimeMs), trackTimings);
                                    return;
                                }
                                case 10: {
                                    String sessionValue = headers.value("Session");
                                    String transportValue = headers.value("Transport");
                                    // Session and Transport are both required; without either, the
                                    // exception is caught below and reported as a playback error.
                                    if (sessionValue == null || transportValue == null) {
                                        throw MalformedDataException.create("Missing mandatory session or transport header", null);
                                    }
                                    // The session id and timeout come from the Session header; the
                                    // state moves to 1 (it must not be -1) before the client
                                    // continues its setup sequence.
                                    SessionHeader sessionHeader = RtspMessageUtil.parseSessionHeader(sessionValue);
                                    ArgumentChecks.checkState(client.rtspState != -1);
                                    client.rtspState = 1;
                                    client.sessionId = sessionHeader.sessionId;
                                    client.sessionTimeoutMs = sessionHeader.timeoutMs;
                                    client.continueSetup();
                                    return;
                                }
                                default:
                                    throw new IllegalStateException();
                            }
                        } catch (IllegalArgumentException | MalformedDataException e) {
                            rtsp.RtspClient.dispatchError(client, new rtsp.RtspPlaybackException(e));
                            return;
                        }
                    }
                    return;
                }
                // A server request: the method and URI are parsed, which throws on malformed
                // values, and the reply is always 405, carrying the client's user agent, session
                // id and the request's CSeq.
                Matcher requestMatcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence) lines.get(0));
                ArgumentChecks.checkArgument(requestMatcher.matches());
                String methodGroup = requestMatcher.group(1);
                methodGroup.getClass();
                RtspMessageUtil.parseMethod(methodGroup);
                String uriGroup = requestMatcher.group(2);
                uriGroup.getClass();
                Uri.parse(uriGroup);
                int requestBlankLine = lines.indexOf("");
                ArgumentChecks.checkArgument(requestBlankLine > 0);
                List requestHeaderLines = lines.subList(1, requestBlankLine);
                support.HeaderListBuilder requestBuilder = new support.HeaderListBuilder(10);
                requestBuilder.addAll(requestHeaderLines);
                rtsp.RtspHeaders requestHeaders = new rtsp.RtspHeaders(requestBuilder);
                String requestSeparator = RtspMessageUtil.LINE_SEPARATOR;
                new text.TextJoiner(requestSeparator, 4).join(lines.subList(requestBlankLine + 1, lines.size()));
                String requestCseqValue = requestHeaders.value("CSeq");
                requestCseqValue.getClass();
                int requestCseq = Integer.parseInt(requestCseqValue);
                rtsp.RtspClient owner = (rtsp.RtspClient) messenger.payload;
                String userAgent = owner.userAgent;
                String ownerSessionId = owner.sessionId;
                support.HeaderListBuilder responseBuilder = new support.HeaderListBuilder(userAgent, ownerSessionId, requestCseq);
                messaging.RtspMessenger response = new messaging.RtspMessenger(405, new rtsp.RtspHeaders(responseBuilder), "");
                rtsp.RtspHeaders responseHeaders = (rtsp.RtspHeaders) response.headers;
                int responseStatus = response.number;
                // A response must carry CSeq; the builder above was given the request's CSeq.
                ArgumentChecks.checkArgument(responseHeaders.value("CSeq") != null);
                collect.FrozenListBuilder responseLines = new collect.FrozenListBuilder(4);
                ArrayFrozenList responseMessage;
                buildResponse: {
                    String reasonPhrase;
                    // Maps the status to its reason phrase; a status not listed calls
                    // Failures.unexpected() and leaves responseMessage null.
                    switch (responseStatus) {
                        case 200:
                            reasonPhrase = "OK";
                            break;
                        case 301:
                            reasonPhrase = "Move Permanently";
                            break;
                        case 302:
                            reasonPhrase = "Move Temporarily";
                            break;
                        case 400:
                            reasonPhrase = "Bad Request";
                            break;
                        case 401:
                            reasonPhrase = "Unauthorized";
                            break;
                        case 404:
                            reasonPhrase = "Not Found";
                            break;
                        case 405:
                            reasonPhrase = "Method Not Allowed";
                            break;
                        case 454:
                            reasonPhrase = "Session Not Found";
                            break;
                        case 455:
                            reasonPhrase = "Method Not Valid In This State";
                            break;
                        case 456:
                            reasonPhrase = "Header Field Not Valid";
                            break;
                        case 457:
                            reasonPhrase = "Invalid Range";
                            break;
                        case 461:
                            reasonPhrase = "Unsupported Transport";
                            break;
                        case 500:
                            reasonPhrase = "Internal Server Error";
                            break;
                        case 505:
                            reasonPhrase = "RTSP Version Not Supported";
                            break;
                        default:
                            internal.Failures.unexpected();
                            responseMessage = null;
                            break buildResponse;
                    }
                    // Serializes the response as a status line, one "name: value" line per header
                    // value formatted with Locale.US, an empty line, then the body, e.g. "RTSP/1.0
                    // 405 Method Not Allowed", "CSeq: 7", "", "".
                    responseLines.add("RTSP/1.0 " + responseStatus + " " + reasonPhrase);
                    collect.FrozenListMultimap headerValues = responseHeaders.values;
                    Iterator iterator = headerValues.map.keySet().iterator();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        collect.FrozenList values = headerValues.get(name);
                        for (int i = 0; i < values.size(); i++) {
                            responseLines.add(String.format(Locale.US, "%s: %s", name, values.get(i)));
                        }
                    }
                    responseLines.add("");
                    responseLines.add((String) response.payload);
                    responseMessage = responseLines.build();
                }
                owner.messageOutput.send(responseMessage);
                // The outgoing sequence number is raised to at least the request's CSeq plus 1 and
                // never lowered: current 5 with CSeq 7 gives 8, current 9 with CSeq 7 keeps 9.
                int currentSequence = messenger.number;
                int nextSequence = requestCseq + 1;
                messenger.number = Math.max(currentSequence, nextSequence);
                return;
            }
            case 6: {
                rtsp.MessageSender sender = (rtsp.MessageSender) this.target;
                byte[] bytes = (byte[]) this.argument;
                // getClass() null-checks the sender, so a null sender still throws; only failures
                // of the write itself are discarded, and a failed write is not reported.
                sender.getClass();
                try {
                    sender.output.write(bytes);
                } catch (Exception ignored) {
                }
                return;
            }
            case 7: {
                webview.ScriptChannel channel = (webview.ScriptChannel) this.target;
                String message = (String) this.argument;
                webview.ScriptChannelApi api = channel.api;
                ResultCallback callback = new ResultCallback(10);
                // message is null-checked before sending; if the channel is not in the instance
                // registry, nothing is sent.
                message.getClass();
                ProxyApiRegistrar registrar = api.registrar;
                webview.InstanceRegistry instances = registrar.instances;
                if (!instances.containsInstance(channel)) {
                    new webview.ChannelError("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    return;
                }
                // The channel and the message are sent as a two-element list, and the reply goes
                // to the callback through a ChannelReply with tag 24.
                new channels.MessageChannel(registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", registrar.getCodec(), null).send(collections.ListUtil.listOf(channel, message), new ChannelReply(24, callback));
                return;
            }
            case 8: {
                Runnable runnable = (Runnable) this.target;
                work.CompletionSignal signal = (work.CompletionSignal) this.argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    signal.signal();
                }
            }
            case 9: {
                components.DeferredProvider deferred = (components.DeferredProvider) this.target;
                inject.ValueProvider provider = (inject.ValueProvider) this.argument;
                // The delegate can be replaced only while it is still EMPTY_PROVIDER; handler and
                // delegate are swapped under the object's monitor, and any later call reaches
                // Errors.fail.
                if (deferred.delegate == components.DeferredProvider.EMPTY_PROVIDER) {
                    support.DeferredHandler deferredHandler;
                    synchronized (deferred) {
                        deferredHandler = deferred.handler;
                        deferred.handler = null;
                        deferred.delegate = provider;
                    }
                    // Throws NullPointerException if no handler had been stored before the swap.
                    deferredHandler.getClass();
                    return;
                }
                errors.Errors.fail("provide() can be called only once.");
                return;
            }
            case 10: {
                components.ProviderSet providerSet = (components.ProviderSet) this.target;
                inject.ValueProvider provider = (inject.ValueProvider) this.argument;
                synchronized (providerSet) {
                    // While values is still null, the provider is queued in pendingProviders; once
                    // values exists, it is resolved at once with get() and its result added.
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider);
                    } else {
                        providerSet.values.add(provider.get());
                    }
                }
                return;
            }
            case 11: {
                CodecEvent event = (CodecEvent) this.target;
                ((ValueSink) this.argument).offer(event);
                return;
            }
            case 12:
                stopPipeline();
                return;
            case 13: {
                DeferredResource first = (DeferredResource) this.target;
                DeferredResource second = (DeferredResource) this.argument;
                // first is always released; second is released after it, only when present.
                first.release();
                if (second != null) {
                    second.release();
                }
                return;
            }
            case 14: {
                CaptureEvent event = (CaptureEvent) this.target;
                ((ValueSink) this.argument).offer(event);
                return;
            }
            case 15:
                ((StateMachine) this.target).apply((StateChange) this.argument);
                return;
            case 16: {
                concurrent.ThreadSettings settings = (concurrent.ThreadSettings) this.target;
                Runnable runnable = (Runnable) this.argument;
                // Priority and, when present, the StrictMode policy are applied to the current
                // thread before the task runs and stay on that thread after it returns.
                android.os.Process.setThreadPriority(settings.priority);
                StrictMode.ThreadPolicy threadPolicy = settings.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            case 17: {
                Callable callable = (Callable) this.target;
                futures.SettableResult result = ((support.HeaderListBuilder) this.argument).taskSource;
                try {
                    // Completes the result with the callable's value or with the thrown exception;
                    // any Exception is captured, but an Error propagates.
                    result.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    result.setException(e);
                    return;
                }
            }
            case 18:
                ((util.ValueConsumer) this.target).accept(this.argument);
                return;
            case 19:
                ((EventDispatcher) this.target).dispatch((playback.PlaybackEvent) this.argument);
                return;
            case 20:
                notifyListeners();
                return;
            case 21:
                ((control.ResponseHandler) ((ListenerHolder) this.target).listener).notifyStatus((listeners.StatusEvent) this.argument, 3);
                return;
            case 22: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                // Reports the job as finished with wantsReschedule false, so JobScheduler does not
                // retry it.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 23:
                ((coroutines.TaskDispatcher) this.target).dispatch((scheduling.ScheduledTask) this.argument);
                return;
            case 24: {
                batching.BatchQueue queue = (batching.BatchQueue) this.target;
                batching.BatchItem item = (batching.BatchItem) this.argument;
                // The item is always appended, but it is flushed right away only when cursor is
                // zero or more; with a negative cursor it waits in the list.
                queue.items.add(item);
                if (queue.cursor >= 0) {
                    queue.flush();
                    return;
                }
                return;
            }
            case 25: {
                Context context = (Context) this.target;
                util.ReadyCallback callback = (util.ReadyCallback) this.argument;
                // The AudioManager is stored in the static holder before onReady runs, so the
                // holder is already set when the callback is invoked.
                audio.AudioManagerHolder.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                callback.onReady();
                return;
            }
            case 26:
                removeMatchingKeys();
                return;
            case 27: {
                session.ViewOwner owner = (session.ViewOwner) this.target;
                session.ViewObserver observer = (session.ViewObserver) this.argument;
                // Detaches the observer from the owner's host observers.
                owner.getHost().getObservers().removeObserver(observer);
                return;
            }
            case 28: {
                session.RegistryOwner owner = (session.RegistryOwner) this.target;
                session.RegistryListener listener = (session.RegistryListener) this.argument;
                // Removes the listener from the owner's registry.
                owner.getRegistry().unregister(listener);
                return;
            }
            // Any tag without its own case removes the owner from the tracker's active set under
            // the tracker lock; when the set becomes empty, the completer is completed with null
            // and both completer and pendingFuture are cleared. Removing an owner that is not in
            // the set changes nothing, but completion still runs if the set is already empty.
            default: {
                SessionTracker tracker = (SessionTracker) this.target;
                session.ViewOwner owner = (session.ViewOwner) this.argument;
                synchronized (tracker.lock) {
                    tracker.activeOwners.remove(owner);
                    if (tracker.activeOwners.isEmpty()) {
                        tracker.completer.set(null);
                        tracker.completer = null;
                        tracker.pendingFuture = null;
                    }
                }
                return;
            }
        }
    }
}
