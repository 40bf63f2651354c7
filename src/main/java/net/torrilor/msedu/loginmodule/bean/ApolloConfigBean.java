/*
 * An empty Serializable class that declares no fields, so a serialized instance holds no state.
 */
package net.torrilor.msedu.loginmodule.bean;

import java.io.Serializable;

public class ApolloConfigBean implements Serializable {

}
