/*
 * Request body holding a single nullable Long, read and written only through a plain getter and
 * setter.
 */
package at.dradatro.server.comm.resources.data.routes;

public class RouteSyncRequest {
    
    private Long routesUpdatedAt; //timestamp routes were updated at last
    
    public void setRoutesUpdatedAt(Long routesUpdatedAt) {
        this.routesUpdatedAt = routesUpdatedAt;
    }

    public Long getRoutesUpdatedAt() {
        return this.routesUpdatedAt;
    }
}
