package com.facebook.iorg.vpn;

import java.net.DatagramSocket;
import java.net.Socket;

import javax.annotation.Nullable;

/**
 * The SocketRouter interface exposes an abstraction for a component that makes decisions about
 * sockets based on the socket's properties.
 */
public interface SocketRouter {

  /**
   * Decides on the given TCP connection.
   *
   * @param socket - the socket of the connection
   * @param appId - the string id of the app that initiated the connection, if known
   * @return the decision for the connection
   */
  boolean onTcpConnection(Socket socket, @Nullable String appId);

  /**
   * Decides on a UDP packet and the packet's dedicated UDP socket.
   *
   * @param outgoingPacket - the outgoing packet
   * @param connectionSocket - the packet's socket
   * @param appId - the string id of the app that sent the packet, if known
   * @return the decision for the packet
   */
  boolean onUdpPacket(
    UdpPacket outgoingPacket,
    DatagramSocket connectionSocket,
    @Nullable String appId
  );

  /**
   * Handles the given TCP socket.
   *
   * @param connectionSocket - the socket to handle
   */
  void onTcpSocket(Socket connectionSocket);
}
