package v3

/** The module-service registry (service.ServiceLocator) under the name the widget pages and placeholders give it. */
typealias ServiceLocator = service.ServiceLocator
