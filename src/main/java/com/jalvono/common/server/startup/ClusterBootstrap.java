/*
 * Reads cluster settings from a configuration node in the admin dictionary and starts the cluster
 * runtime. Thirteen raw property values are copied into a Properties object and passed to the
 * cluster's init before anything is registered. Each enabled child server node then becomes a
 * server bean. After that come a JMS event channel on "sync_topic", a cache-sync handler when the
 * replication property equals 1, and a membership listener when the discovery property equals 1.
 * Any exception in these steps falls back to registering the JMS channel and is rethrown as a
 * ClusterException.
 */
package com.jalvono.common.server.startup;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.cluster.ADCluster;
import com.jalvono.admin.server.cluster.ADServer;
import com.jalvono.common.server.cluster.Cluster;
import com.jalvono.common.server.cluster.ClusterException;
import com.jalvono.common.server.cluster.ClusterFactory;
import com.jalvono.common.server.cluster.IServerBean;
import com.jalvono.common.server.cluster.MembershipListener;
import com.jalvono.common.server.cluster.MembershipListenerFactory;
import com.jalvono.common.server.cluster.ServerBeanFactory;
import com.jalvono.pc.cmserver.event.CachesyncEventHandler;
import com.jalvono.pc.cmserver.event.JMSEventChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Main Cluster bootstrap class. */
public class ClusterBootstrap {

    /**
     * Initializes cluster runtime environment in the appserver.
     * @throws ClusterException if the cluster configuration cannot be read
     */
    public static void start() throws ClusterException {

        // Fetched outside the try so the catch block can still register a channel on it; an
        // exception from this call itself propagates unwrapped and gets no fallback.
        Cluster cluster = ClusterFactory.getCluster();

        try {
            // Every setting and server entry below is read from this one node; failures in these
            // lookups are caught by the handler at the end.
            ADNode clNode = ADictionary.getInstance().getNodeByID(
                        2000007932);

            Properties clProps = new Properties();
            clProps.put("cluster.discovery.method",
                    clNode.getProperty(
                    815).getRawValue());
            clProps.put("cluster.multicast.ip",
                    clNode.getProperty(
                    816).getRawValue());
            clProps.put("cluster.multicast.port",
                    clNode.getProperty(
                    817).getRawValue());
            clProps.put("cluster.multicast.buffersize",
                    clNode.getProperty(
                    819).getRawValue());
            clProps.put("cluster.multicast.ttl",
                    clNode.getProperty(
                    818).getRawValue());
            clProps.put("cluster.multicast.socket.timeout",
                    clNode.getProperty(
                    820).getRawValue());
            clProps.put("cluster.multicast.heartbeat.interval",
                    clNode.getProperty(
                    821).getRawValue());
            clProps.put("cluster.multicast.heartbeat.alivetime",
                    clNode.getProperty(
                    822).getRawValue());
            clProps.put("cluster.replication.delivery.method",
                    clNode.getProperty(
                    826).getRawValue());
            clProps.put("cluster.replication.method",
                    clNode.getProperty(
                    823).getRawValue());
            clProps.put("cluster.replication.socket.timeout",
                    clNode.getProperty(
                    824).getRawValue());
            clProps.put("cluster.replication.thread.wakeupinterval",
                    clNode.getProperty(
                    825).getRawValue());
            clProps.put("cluster.communication.security",
                     clNode.getProperty(
                     827).getRawValue());

            // Initialisation must run before servers, channels and handlers are registered on the
            // same cluster object.
            cluster.init(clProps);

            List serverList = clNode.getChildNodeList();
            // The capacity of 5 is only an initial size; the list grows for any number of enabled
            // servers.
            List beanList   = new ArrayList(5);

            // Each child node of the cluster node is treated as one server entry; disabled entries
            // are skipped and produce no bean.
            for (int i = 0; i < serverList.size(); i++) {
                ADNode server = (ADNode) serverList.get(i);
                boolean isEnabled = server.getProperty(
                        40).getBooleanValue();

                if (isEnabled) {
                    String name  = server.getProperty(
                            30).getRawValue();
                    String url   = server.getProperty(
                            828).getRawValue();
                    String svrProps = server.getProperty(
                            830).getRawValue();
                    beanList.add(ServerBeanFactory.createServerBean(name, url, svrProps));
                }
            }

            // If no server is enabled this yields an empty array, which is still registered.
            IServerBean[] serverBeans = new IServerBean[beanList.size()];
            beanList.toArray(serverBeans);

            cluster.registerServers(serverBeans);

            cluster.registerEventChannel(new JMSEventChannel("sync_topic"));

            // The same property copied under "cluster.replication.method" decides whether
            // cache-sync events are handled; only the value 1 adds the handler.
            int replMethod = clNode.getPropIntValue(823);
            if(replMethod == 1) {
                cluster.registerEventHandler(new CachesyncEventHandler());
            }

            // Reuses the discovery property copied above; with value 1, one listener instance is
            // shared by both the cluster and server registries.
            int discMethod = clNode.getPropIntValue(815);
            if(discMethod == 1) {
                MembershipListener listener = MembershipListenerFactory.getMembershipListener(1);
                ADCluster.registerListener(listener);
                ADServer.registerListener(listener);
            }
        } catch(Exception ex) {
            // If anything bad happens - just register JMS based event channel
            cluster.registerEventChannel(new JMSEventChannel("sync_topic"));
            // Code 3 and the original exception as cause are passed on, so callers see both the
            // message and the underlying failure.
            throw new ClusterException(3,
                    "Unable to parse cluster configuration.", ex);
        }
    }
}
