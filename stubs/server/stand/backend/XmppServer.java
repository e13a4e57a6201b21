/*
 * Backend stand-in: the XMPP push server of cyvofen.cpsc, on Apache Vysper. A device signs in with
 * legacy jabber:iq:auth (the app turns SASL and TLS off): its number, with the MD5 of the number as
 * password, as cyvofen.cpsc.NotificationUtil makes them. Signed in, it binds the doctor of a live
 * login (xkcpns:iq:bind with the login's TGT), unbinds (xkcpns:iq:unbind) and sends a receipt for
 * each push it gets (xkcpns:iq:receipt), all answered from State; each push that State holds for a
 * doctor goes once, as an xkcpns:iq:notification IQ, to the devices bound to that doctor. Started
 * by Backend. Not part of the app.
 */
package stand.backend;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.vysper.mina.XmppIoHandlerAdapter;
import org.apache.vysper.mina.codec.XMPPProtocolCodecFactory;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.delivery.inbound.DeliveringInternalInboundStanzaRelay;
import org.apache.vysper.xmpp.modules.core.base.BaseStreamStanzaDictionary;
import org.apache.vysper.xmpp.modules.extension.xep0077_inbandreg.InBandRegistrationHandler;
import org.apache.vysper.xmpp.protocol.DefaultHandlerDictionary;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.ProtocolWorker;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainer;
import org.apache.vysper.xmpp.protocol.ResponseStanzaContainerImpl;
import org.apache.vysper.xmpp.protocol.SessionStateHolder;
import org.apache.vysper.xmpp.protocol.StanzaProcessor;
import org.apache.vysper.xmpp.server.DefaultServerRuntimeContext;
import org.apache.vysper.xmpp.server.ServerFeatures;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.SessionState;
import org.apache.vysper.xmpp.server.response.ServerErrorResponses;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.apache.vysper.xmpp.stanza.StanzaErrorCondition;
import org.apache.vysper.xmpp.stanza.StanzaErrorType;
import org.apache.vysper.xmpp.stanza.XMPPCoreStanza;
import org.apache.vysper.xmpp.state.resourcebinding.ResourceRegistry;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Wires Vysper to a MINA acceptor on the loopback address and feeds every IQ, one at a time and in
 * arrival order, through PushIQHandler. A session must pass the jabber:iq:auth set before bind,
 * unbind or receipt are accepted, and those three must be sets. They read and change the shared
 * State only while holding its lock. A daemon thread runs deliver every 100 ms under that same
 * lock, so handlers and delivery never interleave on xmppDevices or pushes. A push is marked sent
 * only once it has been written to at least one connected session, so pushes with no such session
 * are retried on each pass. Unbind clears the doctor but keeps the device entry, so a later bind
 * can reuse it.
 */
public class XmppServer {

    private static final String AUTH = "jabber:iq:auth";
    private static final String BIND = "xkcpns:iq:bind";
    private static final String UNBIND = "xkcpns:iq:unbind";
    private static final String RECEIPT = "xkcpns:iq:receipt";
    private static final String NOTIFICATION = "xkcpns:iq:notification";

    private final Backend backend;
    private final String domain;
    private final DefaultServerRuntimeContext context;
    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final ScheduledExecutorService outbox = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "xmpp-stand-in-outbox");
        t.setDaemon(true);
        return t;
    });
    private int sent;

    /** Listens on the loopback address at port (0: a free one). */
    XmppServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        domain = loopback.getHostAddress();
        Entity server = new EntityImpl(null, domain, null);
        ResourceRegistry registry = new ResourceRegistry();
        MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();
        DeliveringInternalInboundStanzaRelay relay = new DeliveringInternalInboundStanzaRelay(server, registry, storage);
        ServerFeatures features = new ServerFeatures();
        features.setStartTLSRequired(false);
        List<HandlerDictionary> dictionaries = Arrays.<HandlerDictionary>asList(
                new DefaultHandlerDictionary(new PushIQHandler()), new BaseStreamStanzaDictionary());
        final StanzaProcessor inOrder = new ProtocolWorker();
        context = new DefaultServerRuntimeContext(server, relay, features, dictionaries, registry) {
            // one stanza after the other, as the device sent them (Vysper's own processor runs them in a pool)
            @Override
            public StanzaProcessor getStanzaProcessor() {
                return inOrder;
            }
        };
        context.setStorageProviderRegistry(storage);
        relay.setServerRuntimeContext(context);
        XmppIoHandlerAdapter handler = new XmppIoHandlerAdapter();
        handler.setServerRuntimeContext(context);
        acceptor.getFilterChain().addLast("xmppCodec", new ProtocolCodecFilter(new XMPPProtocolCodecFactory()));
        acceptor.setHandler(handler);
        acceptor.setReuseAddress(true);
        acceptor.bind(new InetSocketAddress(loopback, port));
        outbox.scheduleWithFixedDelay(this::deliver, 100, 100, TimeUnit.MILLISECONDS);
    }

    public int port() {
        return acceptor.getLocalAddress().getPort();
    }

    void stop() {
        outbox.shutdownNow();
        for (IoSession s : acceptor.getManagedSessions().values()) s.close(true);
        acceptor.unbind();
        acceptor.dispose();
    }

    /** Sends each push not sent yet to the devices signed in and bound to its doctor. */
    private void deliver() {
        State state = backend.state();
        synchronized (state) {
            for (State.Push p : state.pushes) {
                if (p.sent) continue;
                for (Map.Entry<String, State.PushDevice> d : state.xmppDevices.entrySet()) {
                    if (!p.doctorCode.equals(d.getValue().doctorCode)) continue;
                    for (SessionContext s : context.getResourceRegistry().getSessions(new EntityImpl(d.getKey(), domain, null))) {
                        s.getResponseWriter().write(notification(p, d.getValue().appId, s.getInitiatingEntity()));
                        p.sent = true;
                    }
                }
            }
        }
    }

    private Stanza notification(State.Push p, String appId, Entity to) {
        StanzaBuilder b = StanzaBuilder.createIQStanza(context.getServerEnitity(), to, IQStanzaType.SET, "push" + (++sent))
                .startInnerElement("notification", NOTIFICATION);
        String[][] fields = {{"id", p.id}, {"no", p.no}, {"phrCode", p.doctorCode}, {"appId", appId},
                {"summary", p.summary}, {"body", p.body}, {"timestamp", p.timestamp}};
        for (String[] f : fields) b.startInnerElement(f[0], NOTIFICATION).addText(f[1]).endInnerElement();
        return b.endInnerElement().build();
    }

    /**
     * jabber:iq:auth and the push server's own IQs. Before a session is signed in Vysper lets through
     * only in-band registration (it answers jabber:iq:auth with service-unavailable), hence the base class.
     */
    private class PushIQHandler extends InBandRegistrationHandler {

        @Override
        protected boolean verifyNamespace(Stanza stanza) {
            for (String ns : new String[]{AUTH, BIND, UNBIND, RECEIPT}) if (verifyInnerNamespace(stanza, ns)) return true;
            return false;
        }

        @Override
        public ResponseStanzaContainer execute(Stanza stanza, ServerRuntimeContext ctx, boolean outbound,
                                               SessionContext session, SessionStateHolder holder) {
            IQStanza iq = (IQStanza) XMPPCoreStanza.getWrapper(stanza);
            if (iq.getIQType() != IQStanzaType.GET && iq.getIQType() != IQStanzaType.SET) return null;
            XMLElement query = iq.getFirstInnerElement();
            Stanza reply;
            if (AUTH.equals(query.getNamespaceURI())) {
                reply = auth(iq, query, session, holder);
            } else if (holder.getState() != SessionState.AUTHENTICATED || iq.getIQType() != IQStanzaType.SET) {
                reply = error(iq, StanzaErrorCondition.NOT_AUTHORIZED, 401);
            } else {
                State state = backend.state();
                synchronized (state) {
                    reply = push(state, iq, query, session.getInitiatingEntity().getNode());
                }
            }
            return new ResponseStanzaContainerImpl(reply);
        }
    }

    /** A get tells the fields to send (plain password); a set signs the device in and binds a resource. */
    private Stanza auth(IQStanza iq, XMLElement query, SessionContext session, SessionStateHolder holder) {
        String user = text(query, "username");
        if (iq.getIQType() == IQStanzaType.GET) {
            return StanzaBuilder.createDirectReply(iq, true, IQStanzaType.RESULT).startInnerElement("query", AUTH)
                    .startInnerElement("username", AUTH).addText(user).endInnerElement()
                    .startInnerElement("password", AUTH).endInnerElement()
                    .startInnerElement("resource", AUTH).endInnerElement().endInnerElement().build();
        }
        if (holder.getState() == SessionState.AUTHENTICATED || user.isEmpty()
                || !Backend.md5(user).equals(text(query, "password"))) {
            return error(iq, StanzaErrorCondition.NOT_AUTHORIZED, 401);
        }
        session.setInitiatingEntity(new EntityImpl(user, domain, null));
        holder.setState(SessionState.AUTHENTICATED);
        try {
            String resource = session.bindResource();
            return StanzaBuilder.createIQStanza(null, new EntityImpl(user, domain, resource), IQStanzaType.RESULT, iq.getID()).build();
        } catch (Exception e) {
            return error(iq, StanzaErrorCondition.INTERNAL_SERVER_ERROR, 500);
        }
    }

    /** Bind, unbind and receipt of one signed-in device. */
    private Stanza push(State state, IQStanza iq, XMLElement query, String device) {
        String ns = query.getNamespaceURI();
        String appId = text(query, "appId");
        if (appId.isEmpty()) return error(iq, StanzaErrorCondition.NOT_ACCEPTABLE, 406);
        State.PushDevice d = state.xmppDevices.get(device);
        if (BIND.equals(ns)) {
            for (State.Session s : state.sessions) {
                if (s.live && s.tgtToken.equals(text(query, "casToken"))) {
                    if (d == null) state.xmppDevices.put(device, d = new State.PushDevice());
                    d.appId = appId;
                    d.doctorCode = s.doctorCode;
                    return StanzaBuilder.createDirectReply(iq, true, IQStanzaType.RESULT).build();
                }
            }
            return error(iq, StanzaErrorCondition.NOT_AUTHORIZED, 401);
        }
        if (d == null || d.doctorCode == null || !appId.equals(d.appId)) {
            return error(iq, StanzaErrorCondition.ITEM_NOT_FOUND, 404);
        }
        if (UNBIND.equals(ns)) {
            d.doctorCode = null;
            return StanzaBuilder.createDirectReply(iq, true, IQStanzaType.RESULT).build();
        }
        for (State.Push p : state.pushes) {
            if (p.id.equals(text(query, "id")) && p.doctorCode.equals(d.doctorCode)) {
                p.receipts++;
                return StanzaBuilder.createDirectReply(iq, true, IQStanzaType.RESULT).build();
            }
        }
        return error(iq, StanzaErrorCondition.ITEM_NOT_FOUND, 404);
    }

    private static Stanza error(IQStanza iq, StanzaErrorCondition condition, int code) {
        return ServerErrorResponses.getStanzaError(condition, iq, StanzaErrorType.CANCEL, code, null, null, null);
    }

    private static String text(XMLElement parent, String name) {
        List<XMLElement> found = parent.getInnerElementsNamed(name);
        if (found.isEmpty() || found.get(0).getInnerText() == null) return "";
        return found.get(0).getInnerText().getText().trim();
    }
}
