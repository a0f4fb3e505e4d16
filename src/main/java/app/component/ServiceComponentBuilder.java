/*
 * Accepts the service as Hilt's builder contract requires, but build passes only the app graph, so
 * each injector it makes is given nothing else, whatever service was set.
 */
package app.component;

import android.app.Service;

/**
 * Builds the service component over the app graph.
 */
public final class ServiceComponentBuilder
    implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
  public final AppComponentImpl graph;

  public Service service;

  public ServiceComponentBuilder(AppComponentImpl graph) {
    this.graph = graph;
  }

  @Override
  public ServiceComponentBuilder service(Service service) {
    this.service = service;
    return this;
  }

  @Override
  public ServiceInjector build() {
    return new ServiceInjector(graph);
  }
}
