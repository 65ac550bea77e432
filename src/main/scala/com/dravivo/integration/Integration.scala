/*
 * Empty service class that Core.initialize passes into the main component.
 */
package com.dravivo.integration

class Integration
